/*
 * Fills the eventBus field of a TwitterShareCallback from a Provider, following Dagger's
 * MembersInjector contract. create() is a static factory that calls the same constructor. The
 * field is set when injectMembers() is called, which is why it stays package-private in
 * TwitterShareCallback.
 */
package com.giphy.dev.share;

import com.giphy.dev.event.subject.EventBus;

public final class ShareCallbackMembersInjector implements dagger.MembersInjector<TwitterShareCallback> {
    private final javax.inject.Provider<EventBus> eventBusProvider;

    public ShareCallbackMembersInjector(
                    javax.inject.Provider<EventBus> eventBusProvider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider surfaces
        // later, when injectMembers() reads from it.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static dagger.MembersInjector<TwitterShareCallback>
    create(javax.inject.Provider<EventBus> eventBusProvider) {
        return new ShareCallbackMembersInjector(eventBusProvider);
    }

    @Override
    public void injectMembers(TwitterShareCallback instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on each injection, so whether callbacks share one bus
        // depends on how the provider is scoped.
        instance.eventBus = eventBusProvider.get();
    }
}
