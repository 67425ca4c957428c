/*
 * Stateless singleton callback that casts each object it receives to Bitmap and passes it to
 * FilterSetter.
 */
package com.giphy.dev.g.filter;

import android.graphics.Bitmap;

final class BitmapRecycleAction implements h.c.b_2 {
  private static final BitmapRecycleAction INSTANCE = new BitmapRecycleAction();

  private BitmapRecycleAction() {
  }

  public static h.c.b_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Throws ClassCastException for any argument that is not a Bitmap.
   */
  @Override public void a(Object bmp) {
    FilterSetter.access$900((Bitmap) bmp);
  }
}
