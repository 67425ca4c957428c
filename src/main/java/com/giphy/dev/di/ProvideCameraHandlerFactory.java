/*
 * Supplies CameraHandler through AppModule.provideCameraHandler, which calls CameraHandler.create
 * on every get. No instance is held here.
 */
package com.giphy.dev.di;

import com.giphy.dev.camera.CameraHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCameraHandlerFactory implements Factory<CameraHandler> {
  private final AppModule module;

  public ProvideCameraHandlerFactory(AppModule module) {
    // This only checks when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public CameraHandler get() {
    return provideCameraHandler();
  }

  public static Factory<CameraHandler> create(AppModule module) {
    return new ProvideCameraHandlerFactory(module);
  }
  
  public CameraHandler provideCameraHandler() {
    // Fails with a NullPointerException if CameraHandler.create returns null.
    return Preconditions.checkNotNull(
        module.provideCameraHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
