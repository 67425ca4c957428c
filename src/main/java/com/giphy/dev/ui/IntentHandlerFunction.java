package com.giphy.dev.ui;

import android.content.Intent;

final class IntentHandlerFunction implements h.c.f_2 {
  private final MainActivity activity;

  private IntentHandlerFunction(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object a(Object value) {
    // Returns whatever isDifferentIntent gives; a value that is not an Intent throws
    // ClassCastException.
    return activity.isDifferentIntent((Intent) value);
  }

  public static h.c.f_2 create(MainActivity activity) {
    return new IntentHandlerFunction(activity);
  }
}
