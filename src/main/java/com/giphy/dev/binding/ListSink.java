/*
 * RxJava Action1 that casts each emitted item to a List and passes it to clearPendingMedia on the
 * stored CameraPresenter, returning nothing.
 */
package com.giphy.dev.binding;

import java.util.List;

final class ListSink implements rx.functions.Action1 {

  private final CameraPresenter presenter;

  private ListSink(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(CameraPresenter presenter) {
    return new ListSink(presenter);
  }

  @Override public void call(Object item) {
    presenter.clearPendingMedia((List) item);
  }
}
