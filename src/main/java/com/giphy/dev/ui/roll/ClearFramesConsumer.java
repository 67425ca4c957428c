/*
 * Adapts MediaThumbnailsView.onClearFramesEvent to an RxJava Action1. Each call casts its argument
 * to ImageFrame and forwards it to the view given to create, so any other type throws
 * ClassCastException.
 */
package com.giphy.dev.ui.roll;

import com.giphy.dev.event.ImageFrame;

final class ClearFramesConsumer implements rx.functions.Action1 {
    private final MediaThumbnailsView thumbnails;

    private ClearFramesConsumer(MediaThumbnailsView thumbnails) {
        this.thumbnails = thumbnails;
    }

    public static rx.functions.Action1 create(MediaThumbnailsView thumbnails) {
        return new ClearFramesConsumer(thumbnails);
    }

    @Override
    public void call(Object param1) {
        thumbnails.onClearFramesEvent((ImageFrame) param1);
    }
}
