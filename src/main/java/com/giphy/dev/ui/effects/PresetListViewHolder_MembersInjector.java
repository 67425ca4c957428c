/*
 * A Dagger members injector for PresetListViewHolder. It keeps four providers, for the image
 * loader, the event bus, the grid sizer and the snap scroll listener. injectMembers copies one
 * value from each into the holder's package-private fields and rejects a null holder. The static
 * create method and the constructor build the same injector.
 */
package com.giphy.dev.ui.effects;

import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.ui.grid.GridSizer;
import com.giphy.dev.ui.thumbnail.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresetListViewHolder_MembersInjector implements MembersInjector<PresetListViewHolder> {
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<GridSizer> gridSizerProvider;
  private final Provider<HorizontalSnapScrollListener> snapScrollListenerProvider;

  public PresetListViewHolder_MembersInjector(Provider<ImageLoader> imageLoaderProvider, Provider<EventBus> eventBusProvider, Provider<GridSizer> gridSizerProvider, Provider<HorizontalSnapScrollListener> snapScrollListenerProvider)
  {
    // These checks run only with JVM assertions enabled; otherwise a null provider shows up later
    // as a NullPointerException inside injectMembers.
    assert (imageLoaderProvider != null);
    this.imageLoaderProvider = imageLoaderProvider;
    assert (eventBusProvider != null);
    this.eventBusProvider = eventBusProvider;
    assert (gridSizerProvider != null);
    this.gridSizerProvider = gridSizerProvider;
    assert (snapScrollListenerProvider != null);
    this.snapScrollListenerProvider = snapScrollListenerProvider;
  }

  public static MembersInjector<PresetListViewHolder> create(Provider<ImageLoader> imageLoaderProvider, Provider<EventBus> eventBusProvider, Provider<GridSizer> gridSizerProvider, Provider<HorizontalSnapScrollListener> snapScrollListenerProvider)
  {
    return new PresetListViewHolder_MembersInjector(imageLoaderProvider, eventBusProvider, gridSizerProvider, snapScrollListenerProvider);
  }

  @Override
  public void injectMembers(PresetListViewHolder instance)
  {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = imageLoaderProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.gridSizer = gridSizerProvider.get();
    // Each holder gets the provider's value; whether every row shares one listener or gets its own
    // depends on how the provider is scoped.
    instance.snapScrollListener = snapScrollListenerProvider.get();
  }
}
