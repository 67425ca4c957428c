/*
 * Dagger members injector that sets SyncJobScheduler's context and errorReporter fields directly
 * from two providers. It can do this only because those fields are package-private rather than
 * private.
 */
package com.giphy.dev.api.sync;

import android.content.Context;

import com.giphy.dev.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncJobScheduler_MembersInjector implements MembersInjector<SyncJobScheduler> {
  private final Provider<Context> contextProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;

  public SyncJobScheduler_MembersInjector(Provider<Context> contextProvider, Provider<ErrorHandler> errorHandlerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public void injectMembers(SyncJobScheduler instance) {
    // A null target fails with NullPointerException before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The context is fetched eagerly, at injection time.
    instance.context = contextProvider.get();
    // DoubleCheck.lazy waits to call the error handler provider until the first get(), then
    // returns that same instance on every later get().
    instance.errorReporter = dagger.internal.DoubleCheck.lazy(errorHandlerProvider);
  }

  public static MembersInjector<SyncJobScheduler> create(Provider<Context> contextProvider, Provider<ErrorHandler> errorHandlerProvider) {
    return new SyncJobScheduler_MembersInjector(contextProvider, errorHandlerProvider);
  }
}
