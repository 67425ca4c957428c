/*
 * Fills MediaDecoder's eventBus field from a Dagger Provider. MediaDecoder's constructor reaches
 * this through the application component's inject method.
 */
package com.giphy.dev.decoder;

import com.giphy.dev.event.subject.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MediaDecoder_MembersInjector implements MembersInjector<MediaDecoder> {
  private final Provider<EventBus> eventBusProvider;

  public MediaDecoder_MembersInjector(Provider<EventBus> eventBusProvider) {
    // This assert checks only when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<MediaDecoder> create(Provider<EventBus> eventBusProvider) {
    return new MediaDecoder_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(MediaDecoder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether decoders share one EventBus depends on how the
    // provider is bound.
    instance.eventBus = eventBusProvider.get();
  }

}
