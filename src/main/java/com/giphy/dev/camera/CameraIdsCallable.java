/*
 * Wraps CameraManager.getCameraIdList in a Callable, so the lookup runs only when call() is
 * invoked. CameraAccessException propagates to whatever invokes call().
 */
package com.giphy.dev.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import java.util.concurrent.Callable;

final class CameraIdsCallable implements Callable<String[]> {
  private final CameraManager manager;

  private CameraIdsCallable(CameraManager manager) {
    this.manager = manager;
  }

  public static Callable<String[]> create(CameraManager manager) {
    return new CameraIdsCallable(manager);
  }

  @Override public String[] call() throws CameraAccessException {
    return manager.getCameraIdList();
  }
}
