/*
 * Adapter that casts each item to Collection2 and forwards it to onCollectionLoaded on the stored
 * CameraPresenter; items of another type throw ClassCastException.
 */
package com.giphy.dev.binding;

import com.giphy.dev.model.collection.Collection2;

final class ModelItemConsumer implements h.c.b_2 {

  private final CameraPresenter presenter;

  private ModelItemConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new ModelItemConsumer(presenter);
  }

  @Override public void a(Object item) {
    presenter.onCollectionLoaded((Collection2) item);
  }
}
