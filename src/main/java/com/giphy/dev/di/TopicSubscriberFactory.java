/*
 * Supplies TopicSubscriber for injection through AppModule.provideFirebaseService, which receives
 * AppPreferences from a provider. The constructor only stores the module and the provider, and all
 * resolution happens in get().
 */
package com.giphy.dev.di;

import com.giphy.dev.AppPreferences;
import com.giphy.dev.firebase.TopicSubscriber;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TopicSubscriberFactory implements Factory<TopicSubscriber> {

    private final AppModule module;
    private final Provider<AppPreferences> appPreferencesProvider;

    public TopicSubscriberFactory(AppModule module, Provider<AppPreferences> appPreferencesProvider) {
        assert module != null;
        this.module = module;
        assert appPreferencesProvider != null;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    /**
     * Fetches AppPreferences first, then builds the subscriber; nothing is cached, and a null
     * TopicSubscriber throws NullPointerException with the message below.
     */
    @Override
    public TopicSubscriber get() {
        return Preconditions.checkNotNull(
                module.provideFirebaseService(appPreferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TopicSubscriber> create(AppModule module, Provider<AppPreferences> appPreferencesProvider) {
        return new TopicSubscriberFactory(module, appPreferencesProvider);
    }
}
