/*
 * Adapter holding a CameraPresenter whose single method casts its argument to a Bitmap and passes
 * it to onBitmapLoaded; an argument of another type throws ClassCastException.
 */
package com.giphy.dev.binding;

import android.graphics.Bitmap;

final class BitmapConsumer implements h.c.b_2 {

  private final CameraPresenter presenter;

  private BitmapConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new BitmapConsumer(presenter);
  }

  @Override public void a(Object item) {
    presenter.onBitmapLoaded((Bitmap) item);
  }
}
