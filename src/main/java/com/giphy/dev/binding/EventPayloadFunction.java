package com.giphy.dev.binding;

import com.giphy.dev.event.ReadyState;

/**
 * Stateless singleton mapping a ReadyState to its isReady value; other types fail.
 */
final class EventPayloadFunction implements h.c.f_2 {

  private static final EventPayloadFunction INSTANCE = new EventPayloadFunction();

  private EventPayloadFunction() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  @Override public Object a(Object arg) {
    return ((ReadyState) arg).isReady();
  }
}
