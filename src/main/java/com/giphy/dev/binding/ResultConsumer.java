/*
 * Adapter that casts each item to MediaStoreView.MediaStoreException and forwards it to
 * onMediaStoreError on the stored CapturePresenter, returning nothing.
 */
package com.giphy.dev.binding;

import com.giphy.dev.capture.MediaStoreView;

final class ResultConsumer implements h.c.b_2 {

  private final CapturePresenter presenter;

  private ResultConsumer(CapturePresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CapturePresenter presenter) {
    return new ResultConsumer(presenter);
  }

  @Override public void a(Object item) {
    presenter.onMediaStoreError((MediaStoreView.MediaStoreException) item);
  }
}
