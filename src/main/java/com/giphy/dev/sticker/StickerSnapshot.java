/*
 * Holds one saved copy of a sticker's position, size and rotation. capture copies the values out
 * field by field and apply writes them back, so later changes to the sticker do not alter the
 * saved copy.
 */
package com.giphy.dev.sticker;

import android.graphics.PointF;

class StickerSnapshot {
  private final PointF position = new PointF();
  private final PointF size = new PointF();
  private int rotation;

  void capture(StickerTransform sticker) {
    position.x = sticker.position.x;
    position.y = sticker.position.y;
    rotation = sticker.rotation;
    size.x = sticker.size.x;
    size.y = sticker.size.y;
  }

  void apply(StickerTransform sticker) {
    sticker.position.x = position.x;
    sticker.position.y = position.y;
    sticker.rotation = rotation;
    sticker.size.x = size.x;
    sticker.size.y = size.y;
  }
}
