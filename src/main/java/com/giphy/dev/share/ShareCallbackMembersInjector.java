package com.giphy.dev.share;

import com.giphy.dev.event.subject.EventBus;

public final class ShareCallbackMembersInjector implements b.b_2<TwitterShareCallback> {
    private final javax.a.a_2<EventBus> eventBusProvider;

    public ShareCallbackMembersInjector(
                    javax.a.a_2<EventBus> eventBusProvider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider surfaces
        // later, when a() reads from it.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static b.b_2<TwitterShareCallback>
    create(javax.a.a_2<EventBus> eventBusProvider) {
        return new ShareCallbackMembersInjector(eventBusProvider);
    }

    @Override
    public void a(TwitterShareCallback instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is written directly, so eventBus must stay non-private and in this package.
        instance.eventBus = eventBusProvider.b();
    }
}
