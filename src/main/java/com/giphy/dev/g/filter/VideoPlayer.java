/*
 * Plays a looping video from a URI into a SurfaceTexture built on a caller-supplied GL texture,
 * and keeps a wall-clock progress clock apart from playback. prepare sets up the player, surface
 * and frame listener and starts playback. FrameListener calls onFrame when frames arrive.
 * updateFrame latches the newest frame and sets finished once one clip duration has passed since
 * startTime. restart resets that clock without seeking the player.
 */
package com.giphy.dev.g.filter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;

class VideoPlayer {
  private final Uri uri;
  private SurfaceTexture surfaceTexture;
  private MediaPlayer mediaPlayer;
  private Surface surface;
  /**
   * Set by the first frame callback and never cleared in this class.
   */
  private boolean frameAvailable = false;
  /**
   * elapsedRealtime at the last restart; it stays 0 until restart is called.
   */
  private long startTime;
  private boolean finished;

  public VideoPlayer(String fileName) {
    uri = Uri.parse(fileName);
  }

  public void release() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    if (surfaceTexture != null) {
      surfaceTexture.setOnFrameAvailableListener(null);
      surfaceTexture.release();
    }
    if (surface != null) {
      surface.release();
    }
  }

  public void prepare(Context context, int textureId) throws IOException {
    surfaceTexture = new SurfaceTexture(textureId);
    mediaPlayer = new MediaPlayer();
    surface = new Surface(surfaceTexture);
    mediaPlayer.setSurface(surface);
    mediaPlayer.setDataSource(context, uri);
    surfaceTexture.setOnFrameAvailableListener(FrameListener.create(this));
    mediaPlayer.setLooping(true);
    try {
      mediaPlayer.prepare();
    } catch (IllegalStateException e) {
      // An IllegalStateException from prepare is rewrapped as IOException, so callers handle a
      // single checked type.
      throw new IOException(e);
    }
    mediaPlayer.start();
    finished = false;
  }

  void onFrame(SurfaceTexture texture) {
    frameAvailable = true;
  }

  public boolean isFrameAvailable() {
    return frameAvailable;
  }

  public long getPosition() {
    return mediaPlayer.getCurrentPosition();
  }

  public void updateFrame() {
    if (!finished && SystemClock.elapsedRealtime() - startTime >= mediaPlayer.getDuration()) finished = true;
    // updateTexImage must run on the thread that holds the GL context owning the texture.
    surfaceTexture.updateTexImage();
  }

  public void pause() {
    mediaPlayer.pause();
  }

  public void play() {
    mediaPlayer.start();
  }

  public boolean isFinished() {
    return finished;
  }

  public void restart() {
    startTime = SystemClock.elapsedRealtime();
    finished = false;
  }

  // Time since restart() in thousandths of the clip duration, rounded up.
  public int getProgress() {
    // For example, 2.5 s into a 4 s clip gives ceil(625.0) = 625. A non-positive duration gives 0,
    // and values pass 1000 once more than one duration has elapsed.
    return mediaPlayer.getDuration() > 0 ? (int) Math.ceil((SystemClock.elapsedRealtime() - startTime) / (float) mediaPlayer.getDuration() * 1000.0f) : 0;
  }
}
