package com.giphy.dev.binding;

import com.giphy.dev.model.collection.Collection2;

/**
 * Passes each item, which must be a Collection2, to presenter.onCollectionSelected on selection.
 */
final class ModelItemSink implements h.c.b_2 {

  private final CameraPresenter presenter;

  private ModelItemSink(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new ModelItemSink(presenter);
  }

  @Override public void a(Object item) {
    presenter.onCollectionSelected((Collection2) item);
  }
}
