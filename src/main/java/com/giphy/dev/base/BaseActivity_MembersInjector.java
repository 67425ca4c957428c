/*
 * A Dagger members injector for BaseActivity that holds an Analytics provider and sets the
 * activity's tracker field from it. Each injection calls the provider's get method, so whether
 * activities share one Analytics depends on how the provider is bound.
 */
package com.giphy.dev.base;

public final class BaseActivity_MembersInjector implements dagger.MembersInjector<BaseActivity> {
  private final javax.inject.Provider<Analytics> trackerProvider;

  public BaseActivity_MembersInjector(javax.inject.Provider<Analytics> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static dagger.MembersInjector<BaseActivity> create(javax.inject.Provider<Analytics> trackerProvider) {
    return new BaseActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  public static void injectTracker(BaseActivity instance, javax.inject.Provider<Analytics> trackerProvider) {
    // This static form takes the provider on each call. A null instance causes a
    // NullPointerException when the field is written.
    instance.tracker = trackerProvider.get();
  }
}
