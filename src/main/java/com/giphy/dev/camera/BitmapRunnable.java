package com.giphy.dev.camera;

import android.graphics.Bitmap;

import com.giphy.dev.g.filter.BitmapRenderer;

/**
 * Holds the bitmap and draws it through BitmapRenderer each time a() runs.
 */
final class BitmapRunnable implements h.c.a_2 {

  private final Bitmap bitmap;

  private BitmapRunnable(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public static h.c.a_2 create(Bitmap bitmap) {
    return new BitmapRunnable(bitmap);
  }

  @Override public void a() {
    BitmapRenderer.drawBitmap(bitmap);
  }
}
