/*
 * Adapter that casts its argument to CaptureErrorType and returns the result of mapCaptureError on
 * the stored CameraPresenter, so each error type becomes the presenter's mapped value.
 */
package com.giphy.dev.binding;

import com.giphy.dev.event.CaptureErrorType;

final class EventMappingFunction implements h.c.f_2 {

  private final CameraPresenter presenter;

  private EventMappingFunction(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.f_2 create(CameraPresenter presenter) {
    return new EventMappingFunction(presenter);
  }

  @Override public Object a(Object arg) {
    return presenter.mapCaptureError((CaptureErrorType) arg);
  }
}
