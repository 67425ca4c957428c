package com.giphy.dev.camera;

final class ErrorConsumer2 implements h.c.b_2 {

    private final CameraErrorHandler errorHandler;

    private ErrorConsumer2(final CameraErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public static h.c.b_2 create(final CameraErrorHandler errorHandler) {
        return new ErrorConsumer2(errorHandler);
    }

    /**
     * Expects a Throwable. Any other type fails the cast.
     */
    @Override
    public void a(final Object _throwable) {
        errorHandler.handleThrowable((Throwable) _throwable);
    }
}
