package com.giphy.dev.di;

import com.giphy.dev.camera.CameraHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a CameraHandler from CameraHandler.create(). Each get() calls it again.
 */
public final class ProvideSingletonFactory implements Factory<CameraHandler> {
  private final AppModule module;

  public ProvideSingletonFactory(AppModule module) {
    // Checked only with assertions enabled; otherwise a null module fails at first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public CameraHandler get() {
    return provideLoader();
  }

  public static Factory<CameraHandler> create(AppModule module) {
    return new ProvideSingletonFactory(module);
  }
  
  public CameraHandler provideLoader() {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
