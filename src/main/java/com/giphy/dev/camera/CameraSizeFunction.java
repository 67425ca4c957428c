package com.giphy.dev.camera;

import rx.functions.Func1;

final class CameraSizeFunction implements Func1<CameraInfo, Integer> {
  private static final CameraSizeFunction INSTANCE = new CameraSizeFunction();

  @Override public Integer call(CameraInfo item) {
    // Maps each camera to its facing value, autoboxed to Integer, not a size.
    return item.getFacing();
  }

  private CameraSizeFunction() {
  }

  public static Func1<CameraInfo, Integer> getInstance() {
    return INSTANCE;
  }
}
