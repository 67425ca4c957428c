/*
 * Dagger members injector that sets CameraHandler's single errorHandler field from its provider on
 * each injectMembers call.
 */
package com.giphy.dev.camera;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CameraHandlerMembersInjector implements MembersInjector<CameraHandler> {
  private final Provider<CameraErrorHandler>
      errorHandlerProvider;

  public CameraHandlerMembersInjector(
      Provider<CameraErrorHandler>
          errorHandlerProvider) {
    // Effective only with assertions enabled.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<CameraHandler> create(
      Provider<CameraErrorHandler>
          errorHandlerProvider) {
    return new CameraHandlerMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(CameraHandler instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This field must be set before the handler dispatches its first message.
    instance.errorHandler = errorHandlerProvider.get();
  }
}
