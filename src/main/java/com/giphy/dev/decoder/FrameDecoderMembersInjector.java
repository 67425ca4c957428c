/*
 * Injects the event bus into a FrameDecoder's package-visible field, asking the provider once on
 * each call.
 */
package com.giphy.dev.decoder;

import com.giphy.dev.event.subject.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link FrameDecoder}.
 */
public final class FrameDecoderMembersInjector implements MembersInjector<FrameDecoder> {
    private final Provider<EventBus> eventBusProvider;

    public FrameDecoderMembersInjector(Provider<EventBus> eventBusProvider) {
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<FrameDecoder> create(Provider<EventBus> eventBusProvider) {
        return new FrameDecoderMembersInjector(eventBusProvider);
    }

    @Override
    public void injectMembers(FrameDecoder instance) {
        // A null instance is rejected with a NullPointerException before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.get();
    }
}
