/*
 * Interface for renderers that attach to an EGL context, advance by a time delta and hand over
 * collected frames. It defines no behavior here.
 */
package com.giphy.dev.decoder;

import android.graphics.PointF;
import android.opengl.EGLContext;

import com.giphy.dev.encode.FrameState;

public interface Renderer {

    void release();

    boolean isReady();

    PointF getPreviewPosition();

    int getFrameIndex();

    FrameState takeFrames();

    void attachContext(EGLContext handle);

    int advance(long delta);
}
