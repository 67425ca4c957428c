package com.giphy.dev.camera;

/**
 * Stateless mapper from a CameraInfo to its id, so one shared instance serves every caller.
 */
final class CameraIdFunction implements h.c.f_2<CameraInfo, String> {

    private static final CameraIdFunction INSTANCE = new CameraIdFunction();

    private CameraIdFunction() {
    }

    public static h.c.f_2<CameraInfo, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String a(final CameraInfo cameraInfo) {
        return cameraInfo.getId();
    }

}
