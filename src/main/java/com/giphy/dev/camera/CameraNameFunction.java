/*
 * Maps a camera id string to its CameraInfo by delegating to the CameraInfoProvider given at
 * creation. What an unknown id yields is up to that provider.
 */
package com.giphy.dev.camera;

import rx.functions.Func1;

final class CameraNameFunction implements Func1<String, CameraInfo> {
  private final CameraInfoProvider source;

  private CameraNameFunction(CameraInfoProvider source) {
    this.source = source;
  }

  public static Func1<String, CameraInfo> create(CameraInfoProvider source) {
    return new CameraNameFunction(source);
  }

  @Override public CameraInfo call(String id) {
    return source.getCameraInfo(id);
  }
}
