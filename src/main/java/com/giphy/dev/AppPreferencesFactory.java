/*
 * Dagger factory that builds a new AppPreferences from the Context provider on each get call.
 */
package com.giphy.dev;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory for {@link com.giphy.dev.AppPreferences} instances.
 */
public final class AppPreferencesFactory implements Factory<AppPreferences> {
    private final Provider<Context> contextProvider;

    public AppPreferencesFactory(Provider<Context> contextProvider) {
        // The assert only checks when assertions are enabled; otherwise a null provider fails in
        // get.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppPreferences get() {
        return new AppPreferences(contextProvider.get());
    }

    public static Factory<AppPreferences> create(Provider<Context> contextProvider) {
        return new AppPreferencesFactory(contextProvider);
    }
}
