package com.giphy.dev.sticker;

/**
 * Minimal contract for an animated source: loading, playback control and pixel size.
 */
public interface GifSource {

  void play();

  void pause();

  void load();

  int getWidth();

  int getHeight();
}
