package com.giphy.dev.binding;

import h.c.c_2;

/**
 * Unboxes both arguments for onSizeChanged. A null throws NullPointerException and a non-Integer
 * throws ClassCastException.
 */
final class IntPairConsumer implements c_2 {

    private final CapturePresenter target;

    private IntPairConsumer(CapturePresenter target) {
        this.target = target;
    }

    @Override
    public void a(Object width, Object height) {
        target.onSizeChanged(((Integer) width).intValue(), ((Integer) height).intValue());
    }

    public static c_2 of(CapturePresenter target) {
        return new IntPairConsumer(target);
    }
}
