/*
 * Dagger members injector that fills PermissionRequester's injected fields; create is the static
 * entry point and takes one provider per field.
 */
package com.giphy.dev;

import android.app.Activity;

import com.giphy.dev.event.subject.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies PermissionRequester.eventBus and activity from the providers, queried once per
 * injectMembers call.
 */
public final class PermissionRequesterMembersInjector implements MembersInjector<PermissionRequester> {

    private final Provider<EventBus> eventBusProvider;
    private final Provider<Activity> activityProvider;

    public PermissionRequesterMembersInjector(Provider<EventBus> eventBusProvider,
                                              Provider<Activity> activityProvider) {
        // These asserts only check when assertions are enabled; otherwise a null provider shows up
        // as a NullPointerException in injectMembers.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public static MembersInjector<PermissionRequester> create(Provider<EventBus> eventBusProvider,
                                                              Provider<Activity> activityProvider) {
        return new PermissionRequesterMembersInjector(eventBusProvider, activityProvider);
    }

    @Override
    public void injectMembers(PermissionRequester instance) {
        // A null target fails here, before either provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigns the fields directly, so they must stay non-private for this injector in the same
        // package to reach them.
        instance.eventBus = eventBusProvider.get();
        instance.activity = activityProvider.get();
    }
}
