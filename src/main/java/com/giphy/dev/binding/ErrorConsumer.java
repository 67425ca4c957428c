package com.giphy.dev.binding;

import h.c.b_2;

/**
 * Passes each error to target.onError. A non-Throwable argument throws ClassCastException.
 */
final class ErrorConsumer implements b_2 {

    private final CameraPresenter target;

    private ErrorConsumer(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void a(Object error) {
        target.onError((Throwable) error);
    }

    public static b_2 of(CameraPresenter target) {
        return new ErrorConsumer(target);
    }
}
