package com.giphy.dev.ui.roll;

import com.giphy.dev.event.ImageFrame;

/**
 * Maps an ImageFrame to the result of toScaledBitmap on the captured view. Any other argument type
 * throws ClassCastException.
 */
final class ThumbnailsQueryFunction implements h.c.f_2 {
    private final MediaThumbnailsView thumbnails;

    private ThumbnailsQueryFunction(MediaThumbnailsView thumbnails) {
        this.thumbnails = thumbnails;
    }

    public static h.c.f_2 create(MediaThumbnailsView thumbnails) {
        return new ThumbnailsQueryFunction(thumbnails);
    }

    @Override
    public Object a(Object param1) {
        return thumbnails.toScaledBitmap((ImageFrame) param1);
    }
}
