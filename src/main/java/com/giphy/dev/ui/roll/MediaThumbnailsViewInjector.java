/*
 * Dagger members injector built from two providers. injectMembers throws NullPointerException for
 * a null instance, then calls get once on each provider, setting eventBus before errorReporter.
 */
package com.giphy.dev.ui.roll;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.event.subject.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects eventBus and errorReporter into a MediaThumbnailsView. The ErrorHandler from
 * errorHandlerProvider becomes errorReporter.
 */
public final class MediaThumbnailsViewInjector implements MembersInjector<MediaThumbnailsView> {
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;

    public MediaThumbnailsViewInjector(
            Provider<EventBus> eventBusProvider,
            Provider<ErrorHandler> errorHandlerProvider) {
        // These asserts run only when assertions are enabled; in other builds a null provider is
        // stored and fails on the first injection.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static MembersInjector<MediaThumbnailsView> create(
            Provider<EventBus> eventBusProvider,
            Provider<ErrorHandler> errorHandlerProvider) {
        // A plain factory, equivalent to calling the constructor.
        return new MediaThumbnailsViewInjector(eventBusProvider, errorHandlerProvider);
    }

    @Override
    public void injectMembers(MediaThumbnailsView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.get();
        instance.errorReporter = errorHandlerProvider.get();
    }
}
