/*
 * Rx callback that runs CameraController.initCamera when the camera scan started by refreshCameras
 * calls it.
 */
package com.giphy.dev.camera;

final class InitCameraAction implements rx.functions.Action0 {

    private final CameraController camera;

    private InitCameraAction(final CameraController camera) {
        this.camera = camera;
    }

    public static rx.functions.Action0 create(final CameraController camera) {
        return new InitCameraAction(camera);
    }

    @Override
    public void call() {
        camera.initCamera();
    }
}
