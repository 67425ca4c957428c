package com.giphy.dev.di;

import com.giphy.dev.camera.GiphyRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a GiphyRenderer built with the application. Each get() constructs a new one.
 */
public final class ProvideAppPrefsFactory implements Factory<GiphyRenderer> {
  private final AppModule module;

  public ProvideAppPrefsFactory(AppModule module) {
    // Checked only with assertions enabled; otherwise a null module fails at first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public GiphyRenderer get() {
    return provideAppPrefs();
  }

  public static Factory<GiphyRenderer> create(AppModule module) {
    return new ProvideAppPrefsFactory(module);
  }
  
  public GiphyRenderer provideAppPrefs() {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAppPrefs(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
