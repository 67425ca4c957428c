/*
 * Runnable that posts the controller's current camera surface event; it runs at the first started
 * capture of a preview request.
 */
package com.giphy.dev.camera;

final class NotifyCameraAction implements Runnable {

    private final CameraController camera;

    private NotifyCameraAction(final CameraController camera) {
        this.camera = camera;
    }

    public static Runnable create(final CameraController camera) {
        return new NotifyCameraAction(camera);
    }

    @Override
    public void run() {
        camera.notifyCameraOpened();
    }
}
