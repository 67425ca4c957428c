/*
 * Adapter that casts each item to CaptureErrorType and passes it, together with the stored
 * CameraPresenter, to the static CameraPresenter.handleCaptureError; nothing is returned.
 */
package com.giphy.dev.binding;

import com.giphy.dev.event.CaptureErrorType;

final class EventConsumerHandler implements h.c.b_2 {

  private final CameraPresenter presenter;

  private EventConsumerHandler(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new EventConsumerHandler(presenter);
  }

  @Override public void a(Object item) {
    CameraPresenter.handleCaptureError(presenter, (CaptureErrorType) item);
  }
}
