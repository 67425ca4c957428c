/*
 * Dagger members injector that sets MediaRollAdapter.eventBus from a provider captured at
 * construction. injectMembers throws NullPointerException for a null instance, then calls get
 * once.
 */
package com.giphy.dev.ui.roll;

import com.giphy.dev.event.subject.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaRollAdapterInjector implements MembersInjector<MediaRollAdapter> {

    private final Provider<EventBus> eventBusProvider;

    public MediaRollAdapterInjector(Provider<EventBus> eventBusProvider) {
        // Enforced only when assertions are enabled.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<MediaRollAdapter> create(Provider<EventBus> eventBusProvider) {
        return new MediaRollAdapterInjector(eventBusProvider);
    }

    @Override
    public void injectMembers(MediaRollAdapter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.get();
    }
}
