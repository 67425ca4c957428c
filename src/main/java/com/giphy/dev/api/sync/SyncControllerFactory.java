/*
 * Dagger factory that builds a new SyncController on every get() call and pulls the ApiBase from
 * the provider each time. The provider is checked for null only when assertions are enabled.
 */
package com.giphy.dev.api.sync;

import com.giphy.dev.api.ApiBase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncControllerFactory implements Factory<SyncController> {
  private final Provider<ApiBase> provider;

  public SyncControllerFactory(Provider<ApiBase> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override public SyncController get() {
    return new SyncController(provider.get());
  }

  public static Factory<SyncController> create(Provider<ApiBase> provider) {
    return new SyncControllerFactory(provider);
  }
}
