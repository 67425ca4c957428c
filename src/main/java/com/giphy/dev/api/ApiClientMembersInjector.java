/*
 * Dagger members injector that fills the dependency fields of an ApiBase that already exists; it
 * does not construct the ApiBase itself. The create factory or the constructor stores seven
 * providers, and each injectMembers call reads them. Context, event bus and scheduler are fetched
 * at once. The HTTP client, request, Gson and preferences are wrapped in lazy holders that ApiBase
 * resolves when it first asks for them. Injecting the same ApiBase twice replaces all seven
 * fields.
 */
package com.giphy.dev.api;

import android.content.Context;
import com.giphy.dev.AppPreferences;
import com.giphy.dev.event.subject.EventBus;

/**
 * Holds no state besides the providers, so one injector can serve any number of ApiBase instances.
 */
public final class ApiClientMembersInjector implements dagger.MembersInjector<ApiBase> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<okhttp3.OkHttpClient> httpClientProvider;

  private final javax.inject.Provider<okhttp3.Request> requestProvider;

  private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

  private final javax.inject.Provider<AppPreferences> appConfigProvider;

  private final javax.inject.Provider<EventBus> eventBusProvider;

  private final javax.inject.Provider<rx.Scheduler> schedulerProvider;

  public ApiClientMembersInjector(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> httpClientProvider, javax.inject.Provider<okhttp3.Request> requestProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<AppPreferences> appConfigProvider,
      javax.inject.Provider<EventBus> eventBusProvider, javax.inject.Provider<rx.Scheduler> schedulerProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is stored here and
    // fails later, when injectMembers() uses it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert requestProvider != null;
    this.requestProvider = requestProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Static factory that only forwards its seven providers, in the same order, to the constructor.
   */
  public static dagger.MembersInjector<ApiBase> create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<okhttp3.OkHttpClient> httpClientProvider,
      javax.inject.Provider<okhttp3.Request> requestProvider,
      javax.inject.Provider<com.google.gson.Gson> gsonProvider,
      javax.inject.Provider<AppPreferences> appConfigProvider,
      javax.inject.Provider<EventBus> eventBusProvider,
      javax.inject.Provider<rx.Scheduler> schedulerProvider) {
    return new ApiClientMembersInjector(
        contextProvider,
        httpClientProvider,
        requestProvider,
        gsonProvider,
        appConfigProvider,
        eventBusProvider,
        schedulerProvider);
  }

  @Override
  public void injectMembers(ApiBase instance) {
    // The check comes before any assignment, so a null target never leaves a partly injected
    // object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // context, eventBus and scheduler are assigned from their providers each time injectMembers() runs, unlike
    // the four fields below.
    instance.context = contextProvider.get();
    // these dependencies are injected lazily
    instance.httpClientProvider = dagger.internal.DoubleCheck.lazy(httpClientProvider);
    // Each DoubleCheck.lazy call builds a new holder. Every injected ApiBase therefore calls the
    // underlying provider at most once per dependency, on its first get, and caches that value for
    // itself.
    instance.requestProvider = dagger.internal.DoubleCheck.lazy(requestProvider);
    instance.gsonProvider = dagger.internal.DoubleCheck.lazy(gsonProvider);
    instance.settingsProvider = dagger.internal.DoubleCheck.lazy(appConfigProvider);
    instance.eventBus = eventBusProvider.get();
    instance.scheduler = schedulerProvider.get();
  }
}
