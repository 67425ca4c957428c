/*
 * Rx item callback that casts each received object to a CameraSurface and gives it to the camera
 * texture filter as its new frame source.
 */
package com.giphy.dev.camera;

import com.giphy.dev.g.filter.CameraTextureFilter;

final class UpdateFrameConsumer implements rx.functions.Action1 {

  private final CameraTextureFilter filter;

  private UpdateFrameConsumer(CameraTextureFilter filter) {
    this.filter = filter;
  }

  public static rx.functions.Action1 create(CameraTextureFilter filter) {
    return new UpdateFrameConsumer(filter);
  }

  @Override public void call(Object o) {
    filter.updateFrame((CameraSurface) o);
  }
}
