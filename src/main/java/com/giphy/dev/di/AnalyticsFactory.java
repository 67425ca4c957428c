/*
 * Builds Analytics for injection from AppModule and a Context provider. The Context is looked up
 * inside get(), not at construction, so building the factory never touches the Context provider.
 */
package com.giphy.dev.di;

import android.content.Context;

import com.giphy.dev.base.Analytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<Analytics> {

    private final AppModule module;
    private final Provider<Context> contextProvider;

    public AnalyticsFactory(AppModule module, Provider<Context> contextProvider) {
        // Both asserts are active only with assertions enabled; with them off, a null module or
        // provider surfaces as NullPointerException when get() uses it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * Fetches a Context on every call and hands it to provideAnalytics; a null Analytics throws
     * NullPointerException.
     */
    @Override
    public Analytics get() {
        return Preconditions.checkNotNull(
                module.provideAnalytics(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Analytics> create(AppModule module, Provider<Context> contextProvider) {
        return new AnalyticsFactory(module, contextProvider);
    }
}
