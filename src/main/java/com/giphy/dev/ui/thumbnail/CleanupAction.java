package com.giphy.dev.ui.thumbnail;

/**
 * Action scheduled by scheduleRelease() that calls release() on its decoder.
 */
final class CleanupAction implements rx.functions.Action0 {

    private final MultiselectionDecoder decoder;

    private CleanupAction(MultiselectionDecoder decoder) {
        this.decoder = decoder;
    }

    public static rx.functions.Action0 create(MultiselectionDecoder decoder) {
        return new CleanupAction(decoder);
    }

    @Override
    public void call() {
        decoder.release();
    }
}
