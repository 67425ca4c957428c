package com.giphy.dev.binding;

import java.util.List;

/**
 * Passes each item, which must be a List, to presenter.showMediaPreview for display.
 */
final class ListFinishConsumer implements h.c.b_2 {

  private final CameraPresenter presenter;

  private ListFinishConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new ListFinishConsumer(presenter);
  }

  @Override public void a(Object item) {
    presenter.showMediaPreview((List) item);
  }
}
