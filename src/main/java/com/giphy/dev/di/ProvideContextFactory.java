/*
 * Supplies the Context bound in AppModule, which is the application object itself.
 * ProvideOkHttpClientFactory draws its Context from a provider of this type.
 */
package com.giphy.dev.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public ProvideContextFactory(AppModule module) {
    // This only checks when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public static Factory<Context> create(AppModule module) {
    return new ProvideContextFactory(module);
  }
  
  public Context provideContext() {
    // Delegates to AppModule.getContext and rejects null with this message.
    return Preconditions.checkNotNull(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
