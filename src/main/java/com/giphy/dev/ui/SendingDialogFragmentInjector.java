/*
 * Gives a SendingDialogFragment its event bus from a provider, fetched anew on each injectMembers
 * call.
 */
package com.giphy.dev.ui;

import com.giphy.dev.event.subject.EventBus;

/**
 * Sets eventBus on the fragment; a null fragment throws NullPointerException.
 */
public final class SendingDialogFragmentInjector implements dagger.MembersInjector<SendingDialogFragment> {
  private final javax.inject.Provider<EventBus> eventBusProvider;

  public SendingDialogFragmentInjector(javax.inject.Provider<EventBus> eventBusProvider) {
    // Assertions are off unless enabled, so a null provider is usually not caught here and fails
    // on the first injection instead.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static dagger.MembersInjector<SendingDialogFragment> create(
      javax.inject.Provider<EventBus> eventBusProvider) {
    return new SendingDialogFragmentInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(SendingDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }
}
