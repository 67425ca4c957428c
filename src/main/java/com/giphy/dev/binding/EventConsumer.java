/*
 * Adapter that casts each item to Dimensions and forwards it to onDimensions on the stored
 * CapturePresenter; items of another type throw ClassCastException.
 */
package com.giphy.dev.binding;

import com.giphy.dev.event.Dimensions;

final class EventConsumer implements h.c.b_2 {

  private final CapturePresenter presenter;

  private EventConsumer(CapturePresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CapturePresenter presenter) {
    return new EventConsumer(presenter);
  }

  @Override public void a(Object item) {
    presenter.onDimensions((Dimensions) item);
  }
}
