package com.giphy.dev.camera;

import com.giphy.dev.g.filter.CameraTextureFilter;

/**
 * Hands each value, which must be a CameraSurface, to the camera filter's updateFrame.
 */
final class ReleaseConsumer implements h.c.b_2 {

  private final CameraTextureFilter filter;

  private ReleaseConsumer(CameraTextureFilter filter) {
    this.filter = filter;
  }

  public static h.c.b_2 create(CameraTextureFilter filter) {
    return new ReleaseConsumer(filter);
  }

  @Override public void a(Object o) {
    filter.updateFrame((CameraSurface) o);
  }
}
