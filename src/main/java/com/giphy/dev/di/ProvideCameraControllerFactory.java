/*
 * Implements Dagger's Factory for CameraController by delegating to AppModule. Every get calls the
 * module again, which builds a new controller each time.
 */
package com.giphy.dev.di;

import com.giphy.dev.camera.CameraController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCameraControllerFactory implements Factory<CameraController> {
  private final AppModule module;

  public ProvideCameraControllerFactory(AppModule module) {
    // This only checks when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public CameraController get() {
    return provideCameraController();
  }

  public static Factory<CameraController> create(AppModule module) {
    return new ProvideCameraControllerFactory(module);
  }
  
  public CameraController provideCameraController() {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideCameraController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
