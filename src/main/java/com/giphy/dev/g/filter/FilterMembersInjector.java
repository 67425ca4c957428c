/*
 * Dagger members injector that fills four FilterSetter fields from providers: context, error
 * handler, adjustment registry and image loader. The providers are captured once in the
 * constructor. Each injectMembers call asks every provider again, so whether instances are shared
 * depends on the providers.
 */
package com.giphy.dev.g.filter;

import android.content.Context;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.ui.thumbnail.ImageLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FilterMembersInjector implements MembersInjector<FilterSetter> {
  private final Provider<Context> contextProvider;
  /**
   * Supplies the ErrorHandler that is written into errorHandler.
   */
  private final Provider<ErrorHandler> settingsProvider;
  private final Provider<AdjustmentRegistry> adjustmentsProvider;
  /**
   * Supplies the ImageLoader that is written into imageLoader.
   */
  private final Provider<ImageLoader> uiProvider;

  public FilterMembersInjector(Provider<Context> contextProvider, Provider<ErrorHandler> settingsProvider,
      Provider<AdjustmentRegistry> adjustmentsProvider, Provider<ImageLoader> uiProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert adjustmentsProvider != null;
    this.adjustmentsProvider = adjustmentsProvider;
    assert uiProvider != null;
    this.uiProvider = uiProvider;
  }

  public static MembersInjector<FilterSetter> create(Provider<Context> contextProvider,
      Provider<ErrorHandler> settingsProvider, Provider<AdjustmentRegistry> adjustmentsProvider,
      Provider<ImageLoader> uiProvider) {
    return new FilterMembersInjector(
        contextProvider, settingsProvider, adjustmentsProvider, uiProvider);
  }

  @Override
  public void injectMembers(FilterSetter instance) {
    if (instance == null) {
      // A null instance fails with NullPointerException before any provider is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.errorHandler = settingsProvider.get();
    instance.adjustmentRegistry = adjustmentsProvider.get();
    instance.imageLoader = uiProvider.get();
  }
}
