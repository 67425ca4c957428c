/*
 * RxJava Action1 that casts each emitted item to a List and forwards it to showMediaPreview on the
 * stored CameraPresenter, so every emission triggers one preview call.
 */
package com.giphy.dev.binding;

import java.util.List;

final class ListFinishConsumer implements rx.functions.Action1 {

  private final CameraPresenter presenter;

  private ListFinishConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(CameraPresenter presenter) {
    return new ListFinishConsumer(presenter);
  }

  @Override public void call(Object item) {
    presenter.showMediaPreview((List) item);
  }
}
