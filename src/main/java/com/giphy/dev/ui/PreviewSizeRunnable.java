/*
 * Runnable that calls setPreviewSize on the held MainActivity when run, letting that call be
 * posted to run later.
 */
package com.giphy.dev.ui;

final class PreviewSizeRunnable implements Runnable {
  private final MainActivity activity;

  private PreviewSizeRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.setPreviewSize();
  }

  public static Runnable create(MainActivity activity) {
    return new PreviewSizeRunnable(activity);
  }
}
