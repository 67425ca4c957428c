/*
 * A Dagger members injector for PresetAdapter. It holds a provider of ItemsPresenter, and
 * injectMembers assigns the provider's value to the adapter's package-private field.
 */
package com.giphy.dev.ui.effects;

import com.giphy.dev.media.ItemsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresetAdapter_MembersInjector implements MembersInjector<PresetAdapter> {
  private final Provider<ItemsPresenter> itemsPresenterProvider;

  public PresetAdapter_MembersInjector(Provider<ItemsPresenter> itemsPresenterProvider)
  {
    assert (itemsPresenterProvider != null);
    this.itemsPresenterProvider = itemsPresenterProvider;
  }

  public static MembersInjector<PresetAdapter> create(Provider<ItemsPresenter> itemsPresenterProvider)
  {
    return new PresetAdapter_MembersInjector(itemsPresenterProvider);
  }

  @Override
  public void injectMembers(PresetAdapter instance)
  {
    // A null target fails at once with NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.itemsPresenter = itemsPresenterProvider.get();
  }
}
