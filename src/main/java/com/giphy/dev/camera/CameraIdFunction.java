/*
 * Maps each CameraInfo to its id through one shared stateless instance, so Rx map steps reuse
 * getInstance instead of allocating a function.
 */
package com.giphy.dev.camera;

final class CameraIdFunction implements rx.functions.Func1<CameraInfo, String> {

    private static final CameraIdFunction INSTANCE = new CameraIdFunction();

    private CameraIdFunction() {
    }

    public static rx.functions.Func1<CameraInfo, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String call(final CameraInfo cameraInfo) {
        return cameraInfo.getId();
    }

}
