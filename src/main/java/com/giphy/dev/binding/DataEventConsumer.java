/*
 * Adapter that casts each item to BlankEvent and forwards it to onBlankEvent on the stored
 * CameraPresenter; items of another type throw ClassCastException.
 */
package com.giphy.dev.binding;

import com.giphy.dev.event.BlankEvent;

final class DataEventConsumer implements h.c.b_2 {

  private final CameraPresenter presenter;

  private DataEventConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new DataEventConsumer(presenter);
  }

  @Override public void a(Object item) {
    presenter.onBlankEvent((BlankEvent) item);
  }
}
