/*
 * Unboxes both Integer arguments and passes them to target.onSizeChanged as width and height; null
 * throws NullPointerException, and a non-Integer throws ClassCastException.
 */
package com.giphy.dev.binding;

import rx.functions.Action2;

final class IntPairConsumer implements Action2 {

    private final CapturePresenter target;

    private IntPairConsumer(CapturePresenter target) {
        this.target = target;
    }

    @Override
    public void call(Object width, Object height) {
        target.onSizeChanged(((Integer) width).intValue(), ((Integer) height).intValue());
    }

    public static Action2 of(CapturePresenter target) {
        return new IntPairConsumer(target);
    }
}
