/*
 * Plays the bundled splash video on a TextureView's surface once it becomes available, then
 * releases the player and surface and asks MainActivity to set up its views. Playback starts in
 * onSurfaceTextureAvailable, which posts a release to the view's queue: after 1200 ms, or at once
 * if the asset fails to load. releaseResources shares the player and surface fields with that
 * method and needs it to have run first.
 */
package com.giphy.dev.ui;

import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.giphy.dev.GiphyApplication;

import java.io.IOException;

class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
  private final MainActivity activity;
  private MediaPlayer mediaPlayer;
  private Surface surface;

  VideoSurfaceListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    // Unhooking this listener first keeps a later surface from starting a second player.
    activity.splashVideoView.setSurfaceTextureListener(null);
    mediaPlayer = new MediaPlayer();
    this.surface = new Surface(surface);
    // The try-with-resources block closes the asset descriptor after prepare; MediaPlayer needs it
    // open only while setDataSource runs.
    try(AssetFileDescriptor afd = activity.getAssets().openFd("splash/splash_video.mp4")) {
      mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
      mediaPlayer.setSurface(this.surface);
      mediaPlayer.prepare();
      mediaPlayer.start();
      activity.splashVideoView.postDelayed(DelayedReleaseRunnable.create(this), 1200);
    } catch(IOException e) {
      GiphyApplication.getInstance().getComponent().getCore().onError(e);
      // The splash video could not be played, so move on right away
      activity.splashVideoView.post(FailureReleaseRunnable.create(this));
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Returning true lets the TextureView release the SurfaceTexture itself.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

  final void releaseResources() {
    surface.release();
    mediaPlayer.release();
    activity.initViews();
  }
}
