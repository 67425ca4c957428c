/*
 * Rx map step for decodeStatic that passes each Bitmap through ImageLoader.ensureArgb, so a bitmap
 * without a public config becomes an ARGB_8888 copy.
 */
package com.giphy.dev.ui.thumbnail;

import android.graphics.Bitmap;

final class ArgbBitmapFunction implements rx.functions.Func1 {

    private final ImageLoader loader;

    private ArgbBitmapFunction(ImageLoader loader) {
        this.loader = loader;
    }

    public static rx.functions.Func1 create(ImageLoader loader) {
        return new ArgbBitmapFunction(loader);
    }

    @Override
    public Object call(Object input) {
        return loader.ensureArgb((Bitmap) input);
    }
}
