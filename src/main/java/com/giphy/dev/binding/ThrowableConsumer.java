/*
 * Adapter that casts each item to Throwable and passes it to handleError on the stored
 * CameraPresenter, returning nothing.
 */
package com.giphy.dev.binding;

final class ThrowableConsumer implements h.c.b_2 {

  private final CameraPresenter presenter;

  private ThrowableConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new ThrowableConsumer(presenter);
  }

  @Override public void a(Object item) {
    presenter.handleError((Throwable) item);
  }
}
