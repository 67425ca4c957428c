/*
 * Dagger members injector that assigns SyncJobService's package-private controller field from a
 * single provider.
 */
package com.giphy.dev.api.sync;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncJobService_MembersInjector implements MembersInjector<SyncJobService> {
  private final Provider<SyncController> provider;

  public SyncJobService_MembersInjector(Provider<SyncController> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(SyncJobService instance) {
    // A null target fails before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called once per injection, and the service keeps whatever controller that
    // call returned.
    instance.controller = provider.get();
  }

  public static MembersInjector<SyncJobService> create(Provider<SyncController> provider) {
    return new SyncJobService_MembersInjector(provider);
  }
}
