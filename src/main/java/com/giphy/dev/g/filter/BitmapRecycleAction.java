package com.giphy.dev.g.filter;

import android.graphics.Bitmap;

/**
 * Shared, stateless action that passes each item, cast to Bitmap, to FilterSetter.access$900.
 */
final class BitmapRecycleAction implements rx.functions.Action1 {
  private static final BitmapRecycleAction INSTANCE = new BitmapRecycleAction();

  private BitmapRecycleAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object bmp) {
    FilterSetter.access$900((Bitmap) bmp);
  }
}
