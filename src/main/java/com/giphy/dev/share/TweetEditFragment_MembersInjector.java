package com.giphy.dev.share;

import com.giphy.dev.event.subject.EventBus;

/**
 * Sets eventBus on the fragment; a null fragment throws NullPointerException.
 */
public final class TweetEditFragment_MembersInjector implements b.b_2<TweetEditFragment> {
  private final javax.a.a_2<EventBus> eventBusProvider;

  public TweetEditFragment_MembersInjector(javax.a.a_2<EventBus> eventBusProvider) {
    // The assert runs only with assertions on, so otherwise a null provider fails later, at
    // injection.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static b.b_2<TweetEditFragment> create(
      javax.a.a_2<EventBus> eventBusProvider) {
    return new TweetEditFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void a(TweetEditFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.b();
  }
}
