/*
 * Supplies GiphyRenderer from AppModule, which constructs a new one around the application on
 * every get.
 */
package com.giphy.dev.di;

import com.giphy.dev.camera.GiphyRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGiphyRendererFactory implements Factory<GiphyRenderer> {
  private final AppModule module;

  public ProvideGiphyRendererFactory(AppModule module) {
    // This only checks when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public GiphyRenderer get() {
    return provideGiphyRenderer();
  }

  public static Factory<GiphyRenderer> create(AppModule module) {
    return new ProvideGiphyRendererFactory(module);
  }
  
  public GiphyRenderer provideGiphyRenderer() {
    // Rejects a null renderer from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideGiphyRenderer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
