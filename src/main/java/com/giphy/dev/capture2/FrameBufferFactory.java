/*
 * Renders one frame by running a caller-supplied draw action into a new 640x640 RGB texture. It
 * wraps that texture in a FrameState with a copy of the given position and a fixed 66 ms
 * timestamp. A temporary framebuffer is created and bound with the texture as its color attachment
 * while the action runs, then it is unbound and deleted. The texture survives and is referenced by
 * the returned FrameState. It must run on a thread with a current GL context.
 */
package com.giphy.dev.capture2;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.giphy.dev.encode.FrameState;
import com.giphy.dev.media.GlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FrameBufferFactory {
    public FrameState createCapture(rx.functions.Action0 frameDrawer, PointF position) {
        int[] tex = new int[1];
        int[] fbo = new int[1];

        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
        GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);
        // Null data only reserves storage for the texture; the draw action fills it later.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, 640, 640, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        FrameState capture = new FrameState();
        // Copies the point, so later changes to the caller's PointF don't move the capture.
        capture.setPosition(new PointF(position.x, position.y));

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, tex[0], 0);
        // Anything the action draws lands in the texture, because that framebuffer is bound at
        // this point.
        frameDrawer.call();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        List<Integer> list = new ArrayList<>(1);
        list.add(tex[0]);
        capture.setTextureIds(list);
        capture.setTimestamp(TimeUnit.MILLISECONDS.toNanos(66));

        // Deleting the framebuffer leaves the attached texture alive.
        GLES20.glDeleteFramebuffers(1, fbo, 0);

        return capture;
    }
}
