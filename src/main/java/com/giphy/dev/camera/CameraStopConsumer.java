package com.giphy.dev.camera;

/**
 * Stateless, so one shared instance serves all calls. Each item must be a CameraSurface.
 */
final class CameraStopConsumer implements h.c.b_2 {

  private static final CameraStopConsumer INSTANCE = new CameraStopConsumer();

  private CameraStopConsumer() { }

  public static h.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object _surface) {
    ((CameraSurface) _surface).release2();
  }
}
