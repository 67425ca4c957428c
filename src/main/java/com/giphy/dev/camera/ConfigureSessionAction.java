/*
 * Defers DeviceStateCallback.configureSession for one opened device so onOpened can run it inside
 * runSafely, which turns its CameraAccessException into an error event.
 */
package com.giphy.dev.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;

import com.giphy.dev.camera.CameraController.DeviceStateCallback;

final class ConfigureSessionAction implements CameraAction {

    private final DeviceStateCallback callback;
    private final CameraDevice device;

    private ConfigureSessionAction(final DeviceStateCallback callback, final CameraDevice device) {
        this.callback = callback;
        this.device = device;
    }

    public static CameraAction create(final DeviceStateCallback callback, final CameraDevice device) {
        return new ConfigureSessionAction(callback, device);
    }

    @Override
    public void execute() throws CameraAccessException {
        // Runs on the thread that calls execute; onOpened calls it on the camera handler.
        callback.configureSession(device);
    }
}
