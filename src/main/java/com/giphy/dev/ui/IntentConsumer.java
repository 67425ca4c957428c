package com.giphy.dev.ui;

import android.content.Intent;

final class IntentConsumer implements rx.functions.Action1 {
  private final MainActivity activity;

  private IntentConsumer(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object intent) {
    // The value must be an Intent; anything else throws ClassCastException before the activity is
    // reached.
    activity.finishWithIntent((Intent) intent);
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new IntentConsumer(activity);
  }
}
