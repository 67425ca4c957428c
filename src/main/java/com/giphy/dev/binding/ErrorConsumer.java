/*
 * Action1 that casts each value to Throwable and passes it to target.onError; a non-Throwable
 * value throws ClassCastException.
 */
package com.giphy.dev.binding;

import rx.functions.Action1;

final class ErrorConsumer implements Action1 {

    private final CameraPresenter target;

    private ErrorConsumer(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void call(Object error) {
        target.onError((Throwable) error);
    }

    public static Action1 of(CameraPresenter target) {
        return new ErrorConsumer(target);
    }
}
