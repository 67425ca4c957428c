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
     * A still image has nothing to recycle or re-render, so recycle and render do nothing.
     */
    @Override
    public void recycle() {
    }

    @Override
    public void upload() {
        // Uploads the whole bitmap at level 0 to the currently bound 2D texture, on every call.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    @Override
    public void render() {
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
