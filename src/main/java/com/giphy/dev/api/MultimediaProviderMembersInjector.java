package com.giphy.dev.api;

/**
 * Sets only the repository field of a MultimediaProvider from an ApiBase provider.
 */
public final class MultimediaProviderMembersInjector
    implements b.b_2<MultimediaProvider> {
  private final javax.a.a_2<ApiBase> targetProvider;

  /**
   * The null check is an assert, so it is skipped when assertions are disabled.
   */
  public MultimediaProviderMembersInjector(javax.a.a_2<ApiBase> targetProvider) {
    assert targetProvider != null;
    this.targetProvider = targetProvider;
  }

  public static b.b_2<MultimediaProvider> create(javax.a.a_2<ApiBase> targetProvider) {
    return new MultimediaProviderMembersInjector(targetProvider);
  }

  @Override
  public void a(MultimediaProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs on every call, after the null check above.
    instance.repository = targetProvider.b();
  }
}
