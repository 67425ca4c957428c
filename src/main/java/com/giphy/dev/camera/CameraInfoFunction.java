/*
 * Shared, stateless predicate that returns each CameraInfo's isFacingSupported result, in the
 * Func1 form RxJava filters take.
 */
package com.giphy.dev.camera;

import rx.functions.Func1;

final class CameraInfoFunction implements Func1<CameraInfo, Boolean> {
  private static final CameraInfoFunction INSTANCE = new CameraInfoFunction();

  @Override public Boolean call(CameraInfo item) {
    return item.isFacingSupported();
  }

  private CameraInfoFunction() {
  }

  public static Func1<CameraInfo, Boolean> getInstance() {
    return INSTANCE;
  }
}
