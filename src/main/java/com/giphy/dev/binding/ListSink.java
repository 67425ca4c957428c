package com.giphy.dev.binding;

import java.util.List;

/**
 * Passes each item, which must be a List, to presenter.clearPendingMedia.
 */
final class ListSink implements h.c.b_2 {

  private final CameraPresenter presenter;

  private ListSink(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new ListSink(presenter);
  }

  @Override public void a(Object item) {
    presenter.clearPendingMedia((List) item);
  }
}
