/*
 * Builds the client by passing the provider's Context into AppModule.provideOkHttpClient. That
 * method sets 240-second read and connect timeouts and adds a response cache when the context has
 * a cache directory. Because the module builds a new client each time, every get yields a separate
 * client with its own cache object over the same directory.
 */
package com.giphy.dev.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for OkHttpClient. Each get() calls the module again with a fresh Context from the provider. No
 * instance is kept here.
 */
public final class ProvideOkHttpClientFactory implements Factory<okhttp3.OkHttpClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ProvideOkHttpClientFactory(AppModule module, Provider<Context> contextProvider) {
    // These asserts only check when assertions are enabled, so null arguments otherwise fail on
    // the first get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static Factory<okhttp3.OkHttpClient> create(
      AppModule module, Provider<Context> contextProvider) {
    return new ProvideOkHttpClientFactory(module, contextProvider);
  }
  
  public okhttp3.OkHttpClient provideOkHttpClient() {
    // The Context is resolved first. If the module returns null, checkNotNull throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
