/*
 * Dagger members injector for CameraController: injectMembers takes one value from each of five
 * providers and writes it straight into the matching package-private field, so these names and the
 * set of injected fields must stay in step with the controller.
 */
package com.giphy.dev.camera;

import android.content.Context;

import com.giphy.dev.AppPreferences;
import com.giphy.dev.event.subject.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CameraControllerMembersInjector implements MembersInjector<CameraController> {
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Context> contextProvider;
  private final Provider<CameraHandler> handlerProvider;
  private final Provider<AppPreferences> settingsProvider;
  private final Provider<CameraErrorHandler> errorHandlerProvider;

  public CameraControllerMembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider,
      Provider<CameraHandler> handlerProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<CameraErrorHandler> errorHandlerProvider) {
    // Asserts only run with assertions enabled; otherwise a null provider is stored and fails
    // later, at get() in injectMembers.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Static factory returning a new injector; it has the same effect as calling the constructor.
   */
  public static MembersInjector<CameraController> create(
      Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider,
      Provider<CameraHandler> handlerProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<CameraErrorHandler> errorHandlerProvider) {
    return new CameraControllerMembersInjector(
        eventBusProvider,
        contextProvider,
        handlerProvider,
        settingsProvider,
        errorHandlerProvider);
  }

  @Override
  public void injectMembers(CameraController instance) {
    // A null instance fails fast with this message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field's provider is queried on every injection; whether the same object comes back
    // depends on the provider.
    instance.eventBus = eventBusProvider.get();
    instance.context = contextProvider.get();
    instance.handler = handlerProvider.get();
    instance.settings = settingsProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
  }
}
