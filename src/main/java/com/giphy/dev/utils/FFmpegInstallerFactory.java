/*
 * Dagger factory that builds a new FFmpegInstaller on every get(), reading the Context from the
 * provider at that moment rather than at construction.
 */
package com.giphy.dev.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory for {@link com.giphy.dev.utils.FFmpegInstaller} instances.
 */
public final class FFmpegInstallerFactory implements Factory<FFmpegInstaller> {
  private final Provider<Context> contextProvider;

  public FFmpegInstallerFactory(Provider<Context> contextProvider) {
    // The assert only runs when assertions are enabled, so otherwise a null provider fails later,
    // in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FFmpegInstaller get() {
    return new FFmpegInstaller(contextProvider.get());
  }

  public static Factory<FFmpegInstaller> create(Provider<Context> contextProvider) {
    return new FFmpegInstallerFactory(contextProvider);
  }
}
