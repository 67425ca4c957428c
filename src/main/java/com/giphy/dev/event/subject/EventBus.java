package com.giphy.dev.event.subject;

import h.e_2;

public class EventBus {
  private final h.j.d_2<Object, ?> subject;

  @SuppressWarnings("WeakerAccess")
  public EventBus(h.j.d_2<Object, ?> source) {
    // All posts and observations go through the subject derived from source here.
    subject = source.n();
  }

  public void post(Object event) {
    subject.a_(event);
  }

  public <E> e_2<E> observe(Class<E> type) {
    return subject.c(type).h();
  }
}
