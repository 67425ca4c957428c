/*
 * Deferred action that removes one captured sticker through the controller, which also clears the
 * selection; the controller passes it to startAnimation when a sticker is thrown off quickly.
 */
package com.giphy.dev.sticker;

final class StickerRemoveAction implements rx.functions.Action0 {
  private final StickerController owner;
  private final StickerTransform sticker;

  private StickerRemoveAction(StickerController owner, StickerTransform sticker) {
    this.owner = owner;
    this.sticker = sticker;
  }

  public static rx.functions.Action0 create(
      StickerController owner, StickerTransform sticker) {
    return new StickerRemoveAction(owner, sticker);
  }

  @Override public void call() {
    owner.removeSticker(sticker);
  }
}
