/*
 * Adapter that casts each item to Throwable and passes it to reportError on the stored
 * CameraPresenter, returning nothing.
 */
package com.giphy.dev.binding;

final class ThrowableSink implements h.c.b_2 {

  private final CameraPresenter presenter;

  private ThrowableSink(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new ThrowableSink(presenter);
  }

  @Override public void a(Object item) {
    presenter.reportError((Throwable) item);
  }
}
