package com.giphy.dev.event.subject;

import com.giphy.dev.event.types.TypeRegistry;
import rx.Subscriber;

/**
 * This is kind of a combination of a delegate and a decorator.
 * We wrap/delegate to ObserverSet to simplify the subscription edge-cases.
 * We also decorate with some logic which uses the class of items to key-value store
 * those we want persist.
 *
 * @see rx.subjects.Subject
 *
 * @param <T> type of the subject/observables
 */
public class StickySubject<T> extends rx.subjects.Subject<T, T> {
  private final ObserverSet<T> state;

  public StickySubject() { this(new ObserverSet<>()); }

  @SuppressWarnings("unused")
  private StickySubject(ObserverSet<T> state) {
    super(state);
    this.state = state;
  }

  /**
   * Forwards to every current observer. Stored values are not cleared, so later subscribers still
   * receive them.
   */
  @Override
  public void onCompleted() {
    //noinspection Convert2streamapi
    for (Subscriber<? super T> observer : state.observers) {
      observer.onCompleted();
    }
  }

  @Override
  public void onError(Throwable e) {
    //noinspection Convert2streamapi
    for (Subscriber<? super T> observer : state.observers) {
      observer.onError(e);
    }
  }

  /**
   * Throws NullPointerException on a null value, because getClass is called first.
   */
  @Override
  public void onNext(T value) {
    Class<?> type = value.getClass();
    // The value is stored before it is forwarded, so an observer that subscribes during the loop
    // still gets it through replay.
    if (isRegisteredType(type)) {
      state.latestValues.put(type, value);
    }

    //noinspection Convert2streamapi
    for (Subscriber<? super T> observer : state.observers) {
      observer.onNext(value);
    }
  }

  /**
   * Matches the exact runtime class only; a subtype of a registered class is forwarded but not
   * stored.
   */
  boolean isRegisteredType(Class<?> type) {
    return TypeRegistry.KNOWN_TYPES.contains(type);
  }

  @Override
  public boolean hasObservers() {
    return !state.observers.isEmpty();
  }
}
