/*
 * Runnable that calls releaseResources on its VideoSurfaceListener when run; VideoSurfaceListener
 * posts it with a delay after the splash video starts.
 */
package com.giphy.dev.ui;

final class DelayedReleaseRunnable implements Runnable {
  private final VideoSurfaceListener listener;

  private DelayedReleaseRunnable(VideoSurfaceListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.releaseResources();
  }

  public static Runnable create(VideoSurfaceListener listener) {
    return new DelayedReleaseRunnable(listener);
  }
}
