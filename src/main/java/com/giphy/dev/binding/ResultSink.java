/*
 * Adapter that casts each item to MediaStoreView.PermissionException and forwards it to the same
 * onMediaStoreError handler of the stored CapturePresenter.
 */
package com.giphy.dev.binding;

import com.giphy.dev.capture.MediaStoreView;

final class ResultSink implements h.c.b_2 {

  private final CapturePresenter presenter;

  private ResultSink(CapturePresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CapturePresenter presenter) {
    return new ResultSink(presenter);
  }

  @Override public void a(Object item) {
    presenter.onMediaStoreError((MediaStoreView.PermissionException) item);
  }
}
