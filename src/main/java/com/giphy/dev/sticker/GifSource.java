package com.giphy.dev.sticker;

/**
 * Minimal contract for an animated source: upload, frame rendering, recycling and pixel size.
 */
public interface GifSource {

  void upload();

  void render();

  void recycle();

  int getWidth();

  int getHeight();
}
