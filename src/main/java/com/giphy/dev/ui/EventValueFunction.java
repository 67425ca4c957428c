package com.giphy.dev.ui;

import com.giphy.dev.event.IntentEvent;

/**
 * Holds no state, so a single shared instance is reused by every caller.
 */
final class EventValueFunction implements h.c.f_2 {
  private static final EventValueFunction INSTANCE = new EventValueFunction();

  private EventValueFunction() {
  }

  @Override
  public Object a(Object event) {
    // Any value that is not an IntentEvent throws ClassCastException here.
    return ((IntentEvent) event).getIntent();
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }
}
