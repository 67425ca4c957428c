/*
 * Dagger members injector that sets the repository field of an existing MultimediaProvider to the
 * ApiBase its provider returns.
 */
package com.giphy.dev.api;

public final class MultimediaProviderMembersInjector
    implements dagger.MembersInjector<MultimediaProvider> {
  private final javax.inject.Provider<ApiBase> targetProvider;

  public MultimediaProviderMembersInjector(javax.inject.Provider<ApiBase> targetProvider) {
    assert targetProvider != null;
    this.targetProvider = targetProvider;
  }

  public static dagger.MembersInjector<MultimediaProvider> create(javax.inject.Provider<ApiBase> targetProvider) {
    return new MultimediaProviderMembersInjector(targetProvider);
  }

  @Override
  public void injectMembers(MultimediaProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether two MultimediaProviders share one
    // ApiBase depends on how that provider is scoped.
    instance.repository = targetProvider.get();
  }
}
