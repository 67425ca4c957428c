/*
 * Adapts a SurfaceTexture frame-available callback to VideoPlayer, forwarding every notification
 * to the player's onFrame so it marks a frame as ready.
 */
package com.giphy.dev.g.filter;

import android.graphics.SurfaceTexture;

final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
  private final VideoPlayer player;

  private FrameListener(VideoPlayer player) {
    this.player = player;
  }

  public static SurfaceTexture.OnFrameAvailableListener create(
      VideoPlayer player) {
    return new FrameListener(player);
  }

  @Override public void onFrameAvailable(SurfaceTexture texture) {
    player.onFrame(texture);
  }
}
