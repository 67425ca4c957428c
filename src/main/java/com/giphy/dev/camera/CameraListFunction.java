/*
 * Predicate that asks CameraSource.selectCamera whether a CameraInfo should be chosen, given the
 * camera list captured at creation. The list is held by reference, not copied.
 */
package com.giphy.dev.camera;

import java.util.List;

import rx.functions.Func1;

final class CameraListFunction implements Func1<CameraInfo, Boolean> {
  private final List<CameraInfo> cameras;

  private CameraListFunction(List<CameraInfo> cameras) {
    this.cameras = cameras;
  }

  public static Func1<CameraInfo, Boolean> create(List<CameraInfo> cameras) {
    return new CameraListFunction(cameras);
  }

  @Override public Boolean call(CameraInfo info) {
    return CameraSource.selectCamera(cameras, info);
  }
}
