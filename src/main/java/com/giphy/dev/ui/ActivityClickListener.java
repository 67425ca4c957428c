package com.giphy.dev.ui;

import android.view.View;

/**
 * Sends clicks to the activity's SMS-app update handler and keeps a reference to the activity while
 * the listener lives.
 */
final class ActivityClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private ActivityClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onUpdateSmsAppClicked(view);
  }

  public static View.OnClickListener create(MainActivity activity) {
    return new ActivityClickListener(activity);
  }
}
