package com.giphy.dev.sticker;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class BitmapTexture implements GifSource {
    private final Bitmap bitmap;

    public BitmapTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * A still image needs no preparation, so load and pause do nothing.
     */
    @Override
    public void load() {
    }

    @Override
    public void play() {
        // Uploads the whole bitmap at level 0 to the currently bound 2D texture, on every call.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    @Override
    public void pause() {
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }
}
