/*
 * Adapts FramePreviewAdapter.addBitmap to an RxJava Action1, so each emitted Bitmap is appended to
 * the adapter as one more item; an argument of another type throws ClassCastException.
 */
package com.giphy.dev.ui.roll;

import android.graphics.Bitmap;

final class FrameBitmapConsumer implements rx.functions.Action1 {
    private final FramePreviewAdapter frameAdapter;

    private FrameBitmapConsumer(FramePreviewAdapter frameAdapter) {
        this.frameAdapter = frameAdapter;
    }

    public static rx.functions.Action1 create(FramePreviewAdapter frameAdapter) {
        return new FrameBitmapConsumer(frameAdapter);
    }

    @Override
    public void call(Object param1) {
        frameAdapter.addBitmap((Bitmap) param1);
    }
}
