/*
 * Adapts MediaThumbnailsView.toScaledBitmap to an RxJava Func1. Each call casts its argument to
 * ImageFrame and returns the view's result, so an argument of another type throws
 * ClassCastException.
 */
package com.giphy.dev.ui.roll;

import com.giphy.dev.event.ImageFrame;

final class ScaledBitmapFunction implements rx.functions.Func1 {
    private final MediaThumbnailsView thumbnails;

    private ScaledBitmapFunction(MediaThumbnailsView thumbnails) {
        this.thumbnails = thumbnails;
    }

    public static rx.functions.Func1 create(MediaThumbnailsView thumbnails) {
        return new ScaledBitmapFunction(thumbnails);
    }

    @Override
    public Object call(Object param1) {
        return thumbnails.toScaledBitmap((ImageFrame) param1);
    }
}
