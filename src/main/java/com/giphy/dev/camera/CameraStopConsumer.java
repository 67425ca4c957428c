/*
 * Stateless singleton rx action that casts each emitted item to CameraSurface and releases it.
 */
package com.giphy.dev.camera;

final class CameraStopConsumer implements rx.functions.Action1 {

  /**
   * Shared instance; the class has no state.
   */
  private static final CameraStopConsumer INSTANCE = new CameraStopConsumer();

  private CameraStopConsumer() { }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object _surface) {
    ((CameraSurface) _surface).release();
  }
}
