/*
 * Dagger factory for CameraErrorHandler that builds a new handler on every get() and passes it
 * through the supplied members injector.
 */
package com.giphy.dev.camera;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CameraErrorHandlerFactory implements Factory<CameraErrorHandler> {
  private final MembersInjector<CameraErrorHandler>
      cameraErrorHandlerMembersInjector;

  public CameraErrorHandlerFactory(
      MembersInjector<CameraErrorHandler>
          cameraErrorHandlerMembersInjector) {
    assert cameraErrorHandlerMembersInjector != null;
    this.cameraErrorHandlerMembersInjector = cameraErrorHandlerMembersInjector;
  }

  @Override
  public CameraErrorHandler get() {
    // No caching here; the constructor already injects from the application component, and the
    // members injector then sets both fields again.
    return MembersInjectors.injectMembers(
        cameraErrorHandlerMembersInjector, new CameraErrorHandler());
  }

  public static Factory<CameraErrorHandler> create(
      MembersInjector<CameraErrorHandler>
          cameraErrorHandlerMembersInjector) {
    return new CameraErrorHandlerFactory(cameraErrorHandlerMembersInjector);
  }
}
