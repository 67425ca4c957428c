/*
 * Lets initCamera run CameraController.openCurrentCamera inside runSafely, so open failures become
 * error events.
 */
package com.giphy.dev.camera;

import android.hardware.camera2.CameraAccessException;

final class OpenCameraAction implements CameraAction {

  private final CameraController camera;

  private OpenCameraAction(final CameraController camera) {
    this.camera = camera;
  }

  public static CameraAction create(final CameraController camera) {
    return new OpenCameraAction(camera);
  }

  @Override
  public void execute() throws CameraAccessException {
      // May also throw SecurityException, which runSafely maps to missing privileges.
      camera.openCurrentCamera();
  }
}
