package com.giphy.dev.event.subject;

import rx.Observable;
import rx.Subscriber;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the subscribers and the latest stored value of each type. A new subscriber
 * first receives the stored values.
 *
 * @param <T> type of the items
 * @see StickySubject
 * @see rx.Observable.OnSubscribe
 */
@SuppressWarnings("WeakerAccess")
class ObserverSet<T> implements Observable.OnSubscribe<T> {
  /**
   * Copy-on-write, so publishing loops see a snapshot and may run while observers subscribe or
   * unsubscribe.
   */
  final List<Subscriber<? super T>> observers = new CopyOnWriteArrayList<>();
  /**
   * One entry per class, so a newer value replaces the older one. Replay order across classes is
   * unspecified.
   */
  final Map<Class<?>, T> latestValues = new ConcurrentHashMap<>();

  @Override
  public void call(Subscriber<? super T> observer) {
    // The observer is added before the replay, so a value published meanwhile is never missed,
    // though it may arrive twice.
    observers.add(observer);

    for (T t : latestValues.values()) {
      observer.onNext(t);
    }

    // The lambda removes this observer from observers when it runs; the stored values stay.
    observer.add(rx.subscriptions.Subscriptions.create(() -> unsubscribe(observer)));
  }

  void unsubscribe(Subscriber observer) {
    observers.remove(observer);
  }

}
