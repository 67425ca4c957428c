/*
 * RxJava Action1 that casts each emitted item to Collection2 and forwards it to
 * onCollectionSelected on the stored CameraPresenter; items of another type throw
 * ClassCastException.
 */
package com.giphy.dev.binding;

import com.giphy.dev.model.collection.Collection2;

final class ModelItemSink implements rx.functions.Action1 {

  private final CameraPresenter presenter;

  private ModelItemSink(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(CameraPresenter presenter) {
    return new ModelItemSink(presenter);
  }

  @Override public void call(Object item) {
    presenter.onCollectionSelected((Collection2) item);
  }
}
