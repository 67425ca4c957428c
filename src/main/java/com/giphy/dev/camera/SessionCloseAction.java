/*
 * Closes one capture session inside runSafely, so a runtime exception from close is reported
 * instead of interrupting the rest of closeCamera.
 */
package com.giphy.dev.camera;

import android.hardware.camera2.CameraCaptureSession;

final class SessionCloseAction implements CameraAction {

    private final CameraCaptureSession session;

    private SessionCloseAction(final CameraCaptureSession session) {
        this.session = session;
    }

    public static CameraAction create(final CameraCaptureSession session) {
        return new SessionCloseAction(session);
    }

    @Override
    public void execute() {
        session.close();
    }
}
