/*
 * Adapter that casts each item to MediaFile and forwards it to onMediaFile on the stored
 * CameraPresenter; items of another type throw ClassCastException.
 */
package com.giphy.dev.binding;

import com.giphy.dev.model.MediaFile;

final class ModelDescriptorConsumer implements h.c.b_2 {

  private final CameraPresenter presenter;

  private ModelDescriptorConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new ModelDescriptorConsumer(presenter);
  }

  @Override public void a(Object item) {
    presenter.onMediaFile((MediaFile) item);
  }
}
