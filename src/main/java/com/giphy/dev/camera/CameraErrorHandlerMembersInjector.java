package com.giphy.dev.camera;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.event.subject.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Writes the package-private eventBus and surface fields directly, so renaming them needs the same
 * change here.
 */
public final class CameraErrorHandlerMembersInjector implements MembersInjector<CameraErrorHandler> {
  private final Provider<EventBus> eventBusProvider;
  private final Provider<ErrorHandler> surfaceProvider;

  public CameraErrorHandlerMembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<ErrorHandler> surfaceProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert surfaceProvider != null;
    this.surfaceProvider = surfaceProvider;
  }

  public static MembersInjector<CameraErrorHandler> create(
      Provider<EventBus> eventBusProvider,
      Provider<ErrorHandler> surfaceProvider) {
    return new CameraErrorHandlerMembersInjector(eventBusProvider, surfaceProvider);
  }

  @Override
  public void injectMembers(CameraErrorHandler instance) {
    // A null instance fails at once with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes current values from the providers.
    instance.eventBus = eventBusProvider.get();
    instance.surface = surfaceProvider.get();
  }
}
