package com.giphy.dev.camera;

import rx.functions.Func1;

final class CameraNameFunction implements Func1<String, String> {
  private final CameraSource source;

  private CameraNameFunction(CameraSource source) {
    this.source = source;
  }

  public static Func1<String, String> create(CameraSource source) {
    return new CameraNameFunction(source);
  }

  /**
   * Resolves each camera id to a name through the source given at creation.
   */
  @Override public String call(String id) {
    return source.getName(id);
  }
}
