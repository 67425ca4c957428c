/*
 * Unit of camera work whose body may throw CameraAccessException for its caller to handle.
 */
package com.giphy.dev.camera;

import android.hardware.camera2.CameraAccessException;

interface CameraAction {
  void execute() throws CameraAccessException;
}
