/*
 * Shared, stateless RxJava mapper that reads the facing value from each CameraInfo. Callers reuse
 * one instance through getInstance.
 */
package com.giphy.dev.camera;

import rx.functions.Func1;

final class CameraFacingFunction implements Func1<CameraInfo, Integer> {
  private static final CameraFacingFunction INSTANCE = new CameraFacingFunction();

  @Override public Integer call(CameraInfo item) {
    return item.getFacing();
  }

  private CameraFacingFunction() {
  }

  public static Func1<CameraInfo, Integer> getInstance() {
    return INSTANCE;
  }
}
