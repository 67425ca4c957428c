package com.giphy.dev.ui.roll;

import com.giphy.dev.event.ImageFrame;

/**
 * Passes each ImageFrame to onClearFramesEvent of the captured view. Any other argument type
 * throws ClassCastException.
 */
final class ThumbnailsSelectionConsumer implements h.c.b_2 {
    private final MediaThumbnailsView thumbnails;

    private ThumbnailsSelectionConsumer(MediaThumbnailsView thumbnails) {
        this.thumbnails = thumbnails;
    }

    public static h.c.b_2 create(MediaThumbnailsView thumbnails) {
        return new ThumbnailsSelectionConsumer(thumbnails);
    }

    @Override
    public void a(Object param1) {
        thumbnails.onClearFramesEvent((ImageFrame) param1);
    }
}
