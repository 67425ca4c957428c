/*
 * Same body as OpenCameraAction; switchCamera uses it to reopen the camera inside runSafely after
 * the facing is toggled.
 */
package com.giphy.dev.camera;

import android.hardware.camera2.CameraAccessException;

final class OpenCameraRetryAction implements CameraAction {

  private final CameraController camera;

  private OpenCameraRetryAction(final CameraController camera) {
    this.camera = camera;
  }

  public static CameraAction create(final CameraController camera) {
    return new OpenCameraRetryAction(camera);
  }

  @Override
  public void execute() throws CameraAccessException {
      camera.openCurrentCamera();
  }
}
