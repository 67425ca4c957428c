package com.giphy.dev.sticker;

final class GifAddConsumer implements h.c.b_2 {
  private final StickerController owner;

  private GifAddConsumer(StickerController owner) {
    this.owner = owner;
  }

  public static h.c.b_2 create(StickerController owner) {
    return new GifAddConsumer(owner);
  }

  /**
   * Places each received GlTexture as a centred sticker. Any other object fails the cast.
   */
  @Override public void a(Object o) {
    owner.addGifSticker((GlTexture) o);
  }
}
