package com.giphy.dev.camera;

import android.hardware.camera2.CameraAccessException;

/**
 * Lets handleThrowable send an already-caught throwable through runSafely's catch rules.
 */
final class ThrowingAction implements CameraAction {

    private final Throwable error;

    private ThrowingAction(final Throwable error) {
        this.error = error;
    }

    public static CameraAction of(final Throwable error) {
        return new ThrowingAction(error);
    }

    // Rethrows the stored error so it goes through the regular exception handling.
    @Override
    public void execute() throws CameraAccessException {
        throw lombok.Lombok.sneakyThrow(error);
    }
}
