/*
 * Supplies the application's ContentResolver through AppModule. Each get asks the application
 * again.
 */
package com.giphy.dev.di;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;

  public ProvideContentResolverFactory(AppModule module) {
    // This only checks when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ContentResolver get() {
    return provideResolver();
  }

  public static Factory<ContentResolver> create(AppModule module) {
    return new ProvideContentResolverFactory(module);
  }
  
  public ContentResolver provideResolver() {
    // A null resolver from the module is turned into a NullPointerException with this message
    // instead of being passed on.
    return Preconditions.checkNotNull(
        module.provideResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
