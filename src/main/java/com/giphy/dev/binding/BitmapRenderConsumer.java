/*
 * Adapter that casts each item to Bitmap and passes it, with the stored CameraPresenter, to the
 * static CameraPresenter.renderBitmap instead of an instance method.
 */
package com.giphy.dev.binding;

import android.graphics.Bitmap;

final class BitmapRenderConsumer implements h.c.b_2 {

  private final CameraPresenter presenter;

  private BitmapRenderConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new BitmapRenderConsumer(presenter);
  }

  @Override public void a(Object item) {
    CameraPresenter.renderBitmap(presenter, (Bitmap) item);
  }
}
