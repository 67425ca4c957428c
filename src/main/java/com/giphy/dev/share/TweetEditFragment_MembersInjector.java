/*
 * Dagger members injector that sets TweetEditFragment.eventBus from a provider; a null fragment
 * throws NullPointerException.
 */
package com.giphy.dev.share;

import com.giphy.dev.event.subject.EventBus;

public final class TweetEditFragment_MembersInjector implements dagger.MembersInjector<TweetEditFragment> {
  private final javax.inject.Provider<EventBus> eventBusProvider;

  public TweetEditFragment_MembersInjector(javax.inject.Provider<EventBus> eventBusProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.MembersInjector<TweetEditFragment> create(
      javax.inject.Provider<EventBus> eventBusProvider) {
    return new TweetEditFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(TweetEditFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether fragments share one EventBus depends on
    // the provider.
    instance.eventBus = eventBusProvider.get();
  }
}
