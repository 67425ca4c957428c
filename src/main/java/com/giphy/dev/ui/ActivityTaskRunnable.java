/*
 * Runnable that calls applyFontInput on the held MainActivity when run, so that call can be queued
 * wherever a Runnable is accepted.
 */
package com.giphy.dev.ui;

final class ActivityTaskRunnable implements Runnable {
  private final MainActivity activity;

  private ActivityTaskRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.applyFontInput();
  }

  public static Runnable create(MainActivity activity) {
    return new ActivityTaskRunnable(activity);
  }
}
