/*
 * Stateless, shared Rx mapping that turns an IntentEvent into its Intent.
 */
package com.giphy.dev.ui;

import com.giphy.dev.event.IntentEvent;

final class EventValueFunction implements rx.functions.Func1 {
  private static final EventValueFunction INSTANCE = new EventValueFunction();

  private EventValueFunction() {
  }

  @Override
  public Object call(Object event) {
    // This is a raw Func1, so the cast is the only type check, and any other input throws
    // ClassCastException.
    return ((IntentEvent) event).getIntent();
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }
}
