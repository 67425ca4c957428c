package com.giphy.dev.ui;

import android.content.Intent;

final class IntentConsumer implements h.c.b_2 {
  private final MainActivity activity;

  private IntentConsumer(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object intent) {
    // The value must be an Intent; anything else throws ClassCastException before the activity is
    // reached.
    activity.finishWithIntent((Intent) intent);
  }

  public static h.c.b_2 create(MainActivity activity) {
    return new IntentConsumer(activity);
  }
}
