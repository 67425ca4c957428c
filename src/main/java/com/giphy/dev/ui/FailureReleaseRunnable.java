/*
 * Runnable that calls releaseResources on its VideoSurfaceListener; that listener posts it at once
 * when the splash video cannot be opened or prepared.
 */
package com.giphy.dev.ui;

final class FailureReleaseRunnable implements Runnable {
  private final VideoSurfaceListener listener;

  private FailureReleaseRunnable(VideoSurfaceListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.releaseResources();
  }

  public static Runnable create(VideoSurfaceListener listener) {
    return new FailureReleaseRunnable(listener);
  }
}
