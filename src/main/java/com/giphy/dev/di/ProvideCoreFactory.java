/*
 * Supplies the ErrorHandler from AppModule.provideCore, which creates a new handler on every get.
 */
package com.giphy.dev.di;

import com.giphy.dev.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCoreFactory implements Factory<ErrorHandler> {
  private final AppModule module;

  public ProvideCoreFactory(AppModule module) {
    // This only checks when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ErrorHandler get() {
    return provideCore();
  }

  public static Factory<ErrorHandler> create(AppModule module) {
    return new ProvideCoreFactory(module);
  }
  
  public ErrorHandler provideCore() {
    // If the module returns null, this throws a NullPointerException carrying the message.
    return Preconditions.checkNotNull(
        module.provideCore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
