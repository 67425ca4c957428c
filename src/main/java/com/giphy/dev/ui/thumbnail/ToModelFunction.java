/*
 * Stateless Rx map step, shared as one instance, that wraps a decoded Bitmap into a BitmapTexture
 * for decodeStatic.
 */
package com.giphy.dev.ui.thumbnail;

import android.graphics.Bitmap;

import com.giphy.dev.sticker.BitmapTexture;

final class ToModelFunction implements rx.functions.Func1 {
    private static final ToModelFunction INSTANCE = new ToModelFunction();

    private ToModelFunction() { }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object input) {
        return new BitmapTexture((Bitmap) input);
    }
}
