/*
 * Forwards each touch event on the view it is attached to to MainActivity.onRecordButtonTouch and
 * returns that method's result as-is, which Android reads as whether the event was consumed.
 */
package com.giphy.dev.ui;

import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchListener implements View.OnTouchListener {
  private final MainActivity activity;

  private ActivityTouchListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return activity.onRecordButtonTouch(view, event);
  }

  public static View.OnTouchListener create(MainActivity activity) {
    return new ActivityTouchListener(activity);
  }
}
