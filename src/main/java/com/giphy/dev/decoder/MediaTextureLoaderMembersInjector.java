/*
 * Injects a content resolver and an event bus into a MediaTextureLoader's package-visible fields,
 * asking each provider once per injection. A null instance is rejected with a
 * NullPointerException. The asserts check for null providers only when assertions are enabled.
 */
package com.giphy.dev.decoder;

import android.content.ContentResolver;

import com.giphy.dev.event.subject.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link MediaTextureLoader}.
 */
public final class MediaTextureLoaderMembersInjector implements MembersInjector<MediaTextureLoader> {
    private final Provider<ContentResolver> contentResolverProvider;
    private final Provider<EventBus> eventBusProvider;

    public MediaTextureLoaderMembersInjector(Provider<ContentResolver> contentResolverProvider,
                                             Provider<EventBus> eventBusProvider) {
        assert contentResolverProvider != null;
        this.contentResolverProvider = contentResolverProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<MediaTextureLoader> create(
            Provider<ContentResolver> contentResolverProvider, Provider<EventBus> eventBusProvider) {
        return new MediaTextureLoaderMembersInjector(contentResolverProvider, eventBusProvider);
    }

    @Override
    public void injectMembers(MediaTextureLoader instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // MediaTextureLoader calls this from its constructor and uses eventBus right afterwards,
        // so both fields must be set here.
        instance.contentResolver = contentResolverProvider.get();
        instance.eventBus = eventBusProvider.get();
    }
}
