/*
 * Lets startPreview send the repeating preview request inside runSafely, turning a
 * CameraAccessException into an error event.
 */
package com.giphy.dev.camera;

import android.hardware.camera2.CameraAccessException;

final class StartRepeatingAction implements CameraAction {

  private final CameraController camera;

  private StartRepeatingAction(final CameraController camera) {
    this.camera = camera;
  }

  public static CameraAction create(final CameraController camera) {
    return new StartRepeatingAction(camera);
  }

  @Override
  public void execute() throws CameraAccessException {
    camera.startRepeatingRequest();
  }
}
