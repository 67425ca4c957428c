/*
 * Stateless RxJava Func1, shared as one instance, that maps a ReadyState to the Boolean from its
 * isReady, so a stream can keep only ready states.
 */
package com.giphy.dev.binding;

import com.giphy.dev.event.ReadyState;

final class EventPayloadFunction implements rx.functions.Func1 {

  private static final EventPayloadFunction INSTANCE = new EventPayloadFunction();

  private EventPayloadFunction() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object arg) {
    return ((ReadyState) arg).isReady();
  }
}
