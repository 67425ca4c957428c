/*
 * Dagger members injector that sets MediaPreviewControlsView.eventBus from a provider captured at
 * construction. Each injectMembers call rejects a null instance, then calls get once.
 */
package com.giphy.dev.ui.roll;

import com.giphy.dev.event.subject.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPreviewControlsViewInjector
        implements MembersInjector<MediaPreviewControlsView> {
    private final Provider<EventBus> eventBusProvider;

    public MediaPreviewControlsViewInjector(Provider<EventBus> eventBusProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails at the first
        // injection.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<MediaPreviewControlsView> create(
            Provider<EventBus> eventBusProvider) {
        return new MediaPreviewControlsViewInjector(eventBusProvider);
    }

    @Override
    public void injectMembers(MediaPreviewControlsView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.get();
    }
}
