/*
 * Rx error callback for the camera scan that hands each error to
 * CameraErrorHandler.handleThrowable.
 */
package com.giphy.dev.camera;

final class ErrorConsumer2 implements rx.functions.Action1 {

    private final CameraErrorHandler errorHandler;

    private ErrorConsumer2(final CameraErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public static rx.functions.Action1 create(final CameraErrorHandler errorHandler) {
        return new ErrorConsumer2(errorHandler);
    }

    @Override
    public void call(final Object _throwable) {
        // The raw Action1 passes Object, so the cast assumes a Throwable.
        errorHandler.handleThrowable((Throwable) _throwable);
    }
}
