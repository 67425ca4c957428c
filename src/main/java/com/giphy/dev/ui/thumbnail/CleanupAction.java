package com.giphy.dev.ui.thumbnail;

/**
 * Action scheduled by start() that calls release() on its decoder.
 */
final class CleanupAction implements h.c.a_2 {

    private final MultiselectionDecoder decoder;

    private CleanupAction(MultiselectionDecoder decoder) {
        this.decoder = decoder;
    }

    public static h.c.a_2 create(MultiselectionDecoder decoder) {
        return new CleanupAction(decoder);
    }

    @Override
    public void a() {
        decoder.release();
    }
}
