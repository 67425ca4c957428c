/*
 * Wraps MainActivity.hideProgressButton as an Rx Action0, so anything that takes a callback can
 * later run it on the held activity.
 */
package com.giphy.dev.ui;

final class ActivityAction implements rx.functions.Action0 {
  private final MainActivity activity;

  private ActivityAction(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.hideProgressButton();
  }

  public static rx.functions.Action0 create(MainActivity activity) {
    return new ActivityAction(activity);
  }
}
