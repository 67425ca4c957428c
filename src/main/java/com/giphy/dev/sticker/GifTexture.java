/*
 * Wraps an animated GIF decoder as a GL texture source. upload allocates RGBA storage of the GIF's
 * size on the currently bound 2D texture and starts the decoder thread. render then copies the
 * current frame into that storage, and recycle frees the decoder.
 */
package com.giphy.dev.sticker;

import static android.opengl.GLES20.*;

/**
 * The caller must bind the target GL_TEXTURE_2D before calling upload or render.
 */
public class GifTexture implements GifSource {
    private final pl.droidsonroids.gif.GifTexImage2D drawable;

    public GifTexture(pl.droidsonroids.gif.GifTexImage2D drawable) {
        this.drawable = drawable;
    }

    @Override
    public void recycle() {
        drawable.recycle();
    }

    @Override
    public void upload() {
        // Null data only reserves storage; the frames are written later by render.
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, drawable.getWidth(), drawable.getHeight(), 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
        drawable.startDecoderThread();
    }

    @Override
    public void render() {
        // Writes into level 0 of the storage that upload allocated, so upload must come first.
        drawable.glTexSubImage2D(GL_TEXTURE_2D, 0);
    }

    @Override
    public int getWidth() {
        return drawable.getWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getHeight();
    }
}
