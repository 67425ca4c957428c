/*
 * Implements b_2 by casting the argument of a to Bitmap and passing it to target.onBitmapReady;
 * any other type throws ClassCastException.
 */
package com.giphy.dev.binding;

import android.graphics.Bitmap;

import h.c.b_2;

final class BitmapConsumer2 implements b_2 {

    private final CameraPresenter target;

    private BitmapConsumer2(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void a(Object bitmap) {
        target.onBitmapReady((Bitmap) bitmap);
    }

    public static b_2 of(CameraPresenter target) {
        return new BitmapConsumer2(target);
    }
}
