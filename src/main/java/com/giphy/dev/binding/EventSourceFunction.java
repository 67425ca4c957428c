/*
 * Stateless RxJava Func1, shared as one instance, that maps each ModelFileEvent to the value of
 * its getFile, dropping the rest of the event.
 */
package com.giphy.dev.binding;

import com.giphy.dev.event.ModelFileEvent;

final class EventSourceFunction implements rx.functions.Func1 {

  private static final EventSourceFunction INSTANCE = new EventSourceFunction();

  private EventSourceFunction() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object arg) {
    return ((ModelFileEvent) arg).getFile();
  }
}
