/*
 * Adapter that casts each item to Void, which only null passes, and forwards it to onTrigger on
 * the stored CameraPresenter.
 */
package com.giphy.dev.binding;

final class VoidConsumer implements h.c.b_2 {

  private final CameraPresenter presenter;

  private VoidConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new VoidConsumer(presenter);
  }

  @Override public void a(Object item) {
    presenter.onTrigger((Void) item);
  }
}
