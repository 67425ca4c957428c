package com.giphy.dev.binding;

import java.util.List;

/**
 * Passes each item, which must be a List, to presenter.onListReady.
 */
final class ListConsumer implements h.c.b_2 {

  private final CameraPresenter presenter;

  private ListConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new ListConsumer(presenter);
  }

  @Override public void a(Object item) {
    presenter.onListReady((List) item);
  }
}
