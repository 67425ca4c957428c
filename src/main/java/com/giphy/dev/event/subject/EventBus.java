/*
 * Serializes a subject into an event bus: post pushes any event to its subscribers, and observe
 * filters by class and keeps only the latest event under backpressure.
 */
package com.giphy.dev.event.subject;

import rx.Observable;

public class EventBus {
  private final rx.subjects.Subject<Object, ?> subject;

  @SuppressWarnings("WeakerAccess")
  public EventBus(rx.subjects.Subject<Object, ?> source) {
    subject = source.toSerialized();
  }

  public void post(Object event) {
    subject.onNext(event);
  }

  public <E> Observable<E> observe(Class<E> type) {
    return subject.ofType(type).onBackpressureLatest();
  }
}
