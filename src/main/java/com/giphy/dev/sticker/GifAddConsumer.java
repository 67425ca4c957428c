/*
 * Rx callback that casts each emitted item to GlTexture and has the controller add it as a new
 * sticker.
 */
package com.giphy.dev.sticker;

final class GifAddConsumer implements rx.functions.Action1 {
  private final StickerController owner;

  private GifAddConsumer(StickerController owner) {
    this.owner = owner;
  }

  public static rx.functions.Action1 create(StickerController owner) {
    return new GifAddConsumer(owner);
  }

  @Override public void call(Object o) {
    owner.addGifSticker((GlTexture) o);
  }
}
