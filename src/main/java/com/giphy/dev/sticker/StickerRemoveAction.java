package com.giphy.dev.sticker;

/**
 * Deferred action that removes one sticker from its controller and clears the selection when run.
 */
final class StickerRemoveAction implements h.c.a_2 {
  private final StickerController owner;
  private final StickerTransform sticker;

  private StickerRemoveAction(StickerController owner, StickerTransform sticker) {
    this.owner = owner;
    this.sticker = sticker;
  }

  public static h.c.a_2 create(
      StickerController owner, StickerTransform sticker) {
    return new StickerRemoveAction(owner, sticker);
  }

  @Override public void a() {
    owner.removeSticker(sticker);
  }
}
