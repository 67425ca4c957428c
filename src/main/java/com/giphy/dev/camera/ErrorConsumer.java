package com.giphy.dev.camera;

/**
 * Sends each Throwable to handleError on the given renderer.
 */
final class ErrorConsumer implements h.c.b_2 {

  private final GiphyRenderer renderer;

  private ErrorConsumer(GiphyRenderer renderer) {
    this.renderer = renderer;
  }

  public static h.c.b_2 create(GiphyRenderer renderer) {
    return new ErrorConsumer(renderer);
  }

  @Override public void a(Object o) {
    renderer.handleError((Throwable)o);
  }
}
