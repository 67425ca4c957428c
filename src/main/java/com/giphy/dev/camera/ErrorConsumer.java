/*
 * Rx error callback that casts the received object to Throwable and hands it to the renderer's
 * error handling.
 */
package com.giphy.dev.camera;

final class ErrorConsumer implements rx.functions.Action1 {

  private final GiphyRenderer renderer;

  private ErrorConsumer(GiphyRenderer renderer) {
    this.renderer = renderer;
  }

  public static rx.functions.Action1 create(GiphyRenderer renderer) {
    return new ErrorConsumer(renderer);
  }

  @Override public void call(Object o) {
    renderer.handleError((Throwable)o);
  }
}
