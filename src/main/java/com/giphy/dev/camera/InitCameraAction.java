package com.giphy.dev.camera;

/**
 * Callback form of initCamera, passed in refreshCameras for the load result.
 */
final class InitCameraAction implements h.c.a_2 {

    private final CameraController camera;

    private InitCameraAction(final CameraController camera) {
        this.camera = camera;
    }

    public static h.c.a_2 create(final CameraController camera) {
        return new InitCameraAction(camera);
    }

    @Override
    public void a() {
        camera.initCamera();
    }
}
