/*
 * RxJava Action1 that casts each emitted item to a List and forwards it to onListReady on the
 * stored CameraPresenter, returning nothing.
 */
package com.giphy.dev.binding;

import java.util.List;

final class ListConsumer implements rx.functions.Action1 {

  private final CameraPresenter presenter;

  private ListConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(CameraPresenter presenter) {
    return new ListConsumer(presenter);
  }

  @Override public void call(Object item) {
    presenter.onListReady((List) item);
  }
}
