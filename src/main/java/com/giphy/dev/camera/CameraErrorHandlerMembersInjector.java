/*
 * Fills CameraErrorHandler's two injected fields, taking one value from each provider per
 * injectMembers call.
 */
package com.giphy.dev.camera;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.event.subject.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the package-private eventBus and errorHandler fields directly; renaming them needs the same
 * change here.
 */
public final class CameraErrorHandlerMembersInjector implements MembersInjector<CameraErrorHandler> {
  private final Provider<EventBus> eventBusProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;

  public CameraErrorHandlerMembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    // Only checked when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException in injectMembers.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Same result as the constructor; callers may use either.
   */
  public static MembersInjector<CameraErrorHandler> create(
      Provider<EventBus> eventBusProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new CameraErrorHandlerMembersInjector(eventBusProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(CameraErrorHandler instance) {
    // Rejects a null target before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Event bus first, then error handler; neither value is cached here, so get() runs on every
    // injection.
    instance.eventBus = eventBusProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
  }
}
