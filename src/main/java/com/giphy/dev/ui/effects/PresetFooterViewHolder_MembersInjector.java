/*
 * A Dagger members injector for the footer holder. It stores an EventBus provider, and
 * injectMembers writes the provider's value into the holder's eventBus field, rejecting a null
 * holder with NullPointerException.
 */
package com.giphy.dev.ui.effects;

import com.giphy.dev.event.subject.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresetFooterViewHolder_MembersInjector implements MembersInjector<PresetFooterViewHolder> {
  private final Provider<EventBus> eventBusProvider;

  public PresetFooterViewHolder_MembersInjector(Provider<EventBus> eventBusProvider)
  {
    // This check runs only when JVM assertions are enabled.
    assert (eventBusProvider != null);
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PresetFooterViewHolder> create(Provider<EventBus> eventBusProvider)
  {
    return new PresetFooterViewHolder_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(PresetFooterViewHolder instance)
  {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }
}
