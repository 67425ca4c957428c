package com.giphy.dev.g.filter;

import android.content.Context;

import com.giphy.dev.ErrorHandler;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link BaseRenderer}.
 */
public final class BaseRendererMembersInjector implements MembersInjector<BaseRenderer> {
  private final Provider<Context> contextProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<AdjustmentRegistry> adjustmentRegistryProvider;

  public BaseRendererMembersInjector(Provider<Context> contextProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<AdjustmentRegistry> adjustmentRegistryProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert adjustmentRegistryProvider != null;
    this.adjustmentRegistryProvider = adjustmentRegistryProvider;
  }

  public static MembersInjector<BaseRenderer> create(Provider<Context> contextProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<AdjustmentRegistry> adjustmentRegistryProvider) {
    return new BaseRendererMembersInjector(
        contextProvider, errorHandlerProvider, adjustmentRegistryProvider);
  }

  @Override
  public void injectMembers(BaseRenderer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    instance.adjustmentRegistry = adjustmentRegistryProvider.get();
  }
}
