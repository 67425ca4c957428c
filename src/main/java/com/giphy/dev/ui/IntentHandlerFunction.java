package com.giphy.dev.ui;

import android.content.Intent;

final class IntentHandlerFunction implements rx.functions.Func1 {
  private final MainActivity activity;

  private IntentHandlerFunction(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object call(Object value) {
    // Returns whatever isDifferentIntent gives; a value that is not an Intent throws
    // ClassCastException.
    return activity.isDifferentIntent((Intent) value);
  }

  public static rx.functions.Func1 create(MainActivity activity) {
    return new IntentHandlerFunction(activity);
  }
}
