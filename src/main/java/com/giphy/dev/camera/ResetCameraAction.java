/*
 * Runnable that stopPreview posts to the camera handler so that CameraController.reset closes the
 * camera on that thread.
 */
package com.giphy.dev.camera;

final class ResetCameraAction implements Runnable {

    private final CameraController camera;

    private ResetCameraAction(final CameraController camera) {
        this.camera = camera;
    }

    public static Runnable create(final CameraController camera) {
        return new ResetCameraAction(camera);
    }

    @Override
    public void run() {
        camera.reset();
    }
}
