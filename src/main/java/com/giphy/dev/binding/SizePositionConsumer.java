package com.giphy.dev.binding;

import com.giphy.dev.event.Size2;

import rx.functions.Action1;

/**
 * Passes each Size2 to target.setPosition. A non-Size2 input throws ClassCastException, and null
 * throws NullPointerException.
 */
final class SizePositionConsumer implements Action1 {

    private final CapturePresenter target;

    private SizePositionConsumer(CapturePresenter target) {
        this.target = target;
    }

    @Override
    public void call(Object event) {
        target.setPosition((Size2) event);
    }

    public static Action1 of(CapturePresenter target) {
        return new SizePositionConsumer(target);
    }
}
