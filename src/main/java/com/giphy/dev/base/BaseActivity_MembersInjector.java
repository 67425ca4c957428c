package com.giphy.dev.base;

/**
 * Copies the tracker from the provider into a BaseActivity; the provider is asked again on every
 * injection.
 */
public final class BaseActivity_MembersInjector implements b.b_2<BaseActivity> {
  private final javax.a.a_2<Analytics> trackerProvider;

  public BaseActivity_MembersInjector(javax.a.a_2<Analytics> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static b.b_2<BaseActivity> create(javax.a.a_2<Analytics> trackerProvider) {
    return new BaseActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void a(BaseActivity instance) {
    // A null instance fails fast here; the static injectTracker below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.b();
  }

  public static void injectTracker(BaseActivity instance, javax.a.a_2<Analytics> trackerProvider) {
    instance.tracker = trackerProvider.b();
  }
}
