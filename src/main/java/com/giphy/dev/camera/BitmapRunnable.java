package com.giphy.dev.camera;

import android.graphics.Bitmap;

import com.giphy.dev.g.filter.BitmapRenderer;

/**
 * Holds the bitmap and draws it through BitmapRenderer each time call() runs.
 */
final class BitmapRunnable implements rx.functions.Action0 {

  private final Bitmap bitmap;

  private BitmapRunnable(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public static rx.functions.Action0 create(Bitmap bitmap) {
    return new BitmapRunnable(bitmap);
  }

  @Override public void call() {
    BitmapRenderer.drawBitmap(bitmap);
  }
}
