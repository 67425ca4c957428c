package com.giphy.dev.sticker;

import static android.opengl.GLES20.*;

/**
 * The caller must bind the target GL_TEXTURE_2D before calling play or pause.
 */
public class GifTexture implements GifSource {
    private final pl.droidsonroids.gif.g_2 drawable;

    public GifTexture(pl.droidsonroids.gif.g_2 drawable) {
        this.drawable = drawable;
    }

    @Override
    public void load() {
        drawable.d();
    }

    @Override
    public void play() {
        // Allocates empty RGBA storage, sized to the GIF, on the currently bound 2D texture.
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, drawable.e(), drawable.f(), 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
        drawable.b();
    }

    @Override
    public void pause() {
        drawable.b(GL_TEXTURE_2D, 0);
    }

    @Override
    public int getWidth() {
        return drawable.e();
    }

    @Override
    public int getHeight() {
        return drawable.f();
    }
}
