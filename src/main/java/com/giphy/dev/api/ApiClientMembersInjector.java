package com.giphy.dev.api;

import android.content.Context;
import com.giphy.dev.AppPreferences;
import com.giphy.dev.event.subject.EventBus;

/**
 * Fills the dependency fields of an ApiBase from seven providers; the same injector can serve any
 * number of instances.
 */
public final class ApiClientMembersInjector implements b.b_2<ApiBase> {
  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<e.w> httpClientProvider;

  private final javax.a.a_2<e.z> retrofitProvider;

  private final javax.a.a_2<com.google.a.f_2> gsonProvider;

  private final javax.a.a_2<AppPreferences> appConfigProvider;

  private final javax.a.a_2<EventBus> eventBusProvider;

  private final javax.a.a_2<h.h_2> dataProvider;

  public ApiClientMembersInjector(javax.a.a_2<Context> contextProvider,
      javax.a.a_2<e.w> httpClientProvider, javax.a.a_2<e.z> retrofitProvider,
      javax.a.a_2<com.google.a.f_2> gsonProvider, javax.a.a_2<AppPreferences> appConfigProvider,
      javax.a.a_2<EventBus> eventBusProvider, javax.a.a_2<h.h_2> dataProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is stored here and
    // fails later, when a() uses it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  /**
   * Factory with the same contract as the constructor, so callers need not name the class.
   */
  public static b.b_2<ApiBase> create(
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<e.w> httpClientProvider,
      javax.a.a_2<e.z> retrofitProvider,
      javax.a.a_2<com.google.a.f_2> gsonProvider,
      javax.a.a_2<AppPreferences> appConfigProvider,
      javax.a.a_2<EventBus> eventBusProvider,
      javax.a.a_2<h.h_2> dataProvider) {
    return new ApiClientMembersInjector(
        contextProvider,
        httpClientProvider,
        retrofitProvider,
        gsonProvider,
        appConfigProvider,
        eventBusProvider,
        dataProvider);
  }

  @Override
  public void a(ApiBase instance) {
    // A null target fails fast with an explicit message instead of failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // context, eventBus and scheduler are assigned from their providers each time a() runs, unlike
    // the four fields below.
    instance.context = contextProvider.b();
    // these dependencies are injected lazily
    instance.httpClientProvider = b.a.a_2.b(httpClientProvider);
    instance.requestProvider = b.a.a_2.b(retrofitProvider);
    instance.gsonProvider = b.a.a_2.b(gsonProvider);
    instance.settingsProvider = b.a.a_2.b(appConfigProvider);
    instance.eventBus = eventBusProvider.b();
    instance.scheduler = dataProvider.b();
  }
}
