package com.giphy.dev.binding;

import com.giphy.dev.event.ModelFileEvent;

/**
 * Stateless singleton mapping a ModelFileEvent to its file; other types fail.
 */
final class EventSourceFunction implements h.c.f_2 {

  private static final EventSourceFunction INSTANCE = new EventSourceFunction();

  private EventSourceFunction() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  @Override public Object a(Object arg) {
    return ((ModelFileEvent) arg).getFile();
  }
}
