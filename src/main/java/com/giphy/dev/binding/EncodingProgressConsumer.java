package com.giphy.dev.binding;

import com.giphy.dev.event.EncodingProgress;

import rx.functions.Action1;

/**
 * Passes each EncodingProgress to target.setPosition. Any other input throws ClassCastException,
 * and null throws NullPointerException.
 */
final class EncodingProgressConsumer implements Action1 {

    private final CapturePresenter target;

    private EncodingProgressConsumer(CapturePresenter target) {
        this.target = target;
    }

    @Override
    public void call(Object event) {
        target.setPosition((EncodingProgress) event);
    }

    public static Action1 of(CapturePresenter target) {
        return new EncodingProgressConsumer(target);
    }
}
