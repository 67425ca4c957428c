package com.giphy.dev.ui.thumbnail;

import android.graphics.Bitmap;

import com.giphy.dev.sticker.BitmapTexture;

final class ToModelFunction implements h.c.f_2 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    private static final ToModelFunction INSTANCE = new ToModelFunction();

    private ToModelFunction() { }

    public static h.c.f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object input) {
        return new BitmapTexture((Bitmap) input);
    }
}
