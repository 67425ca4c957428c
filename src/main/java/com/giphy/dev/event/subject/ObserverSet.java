package com.giphy.dev.event.subject;

import h.e_2;
import h.k_2;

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
 * @see h.e_2.a_2
 */
@SuppressWarnings("WeakerAccess")
class ObserverSet<T> implements e_2.a_2<T> {
  /**
   * Copy-on-write, so publishing loops see a snapshot and may run while observers subscribe or
   * unsubscribe.
   */
  final List<k_2<? super T>> observers = new CopyOnWriteArrayList<>();
  /**
   * One entry per class, so a newer value replaces the older one. Replay order across classes is
   * unspecified.
   */
  final Map<Class<?>, T> latestValues = new ConcurrentHashMap<>();

  @Override
  public void a(k_2<? super T> observer) {
    // The observer is added before the replay, so a value published meanwhile is never missed,
    // though it may arrive twice.
    observers.add(observer);

    for (T t : latestValues.values()) {
      observer.a_(t);
    }

    // The lambda removes this observer from observers when it runs; the stored values stay.
    observer.a(h.k.e_2.a(() -> unsubscribe(observer)));
  }

  void unsubscribe(k_2 observer) {
    observers.remove(observer);
  }

}
