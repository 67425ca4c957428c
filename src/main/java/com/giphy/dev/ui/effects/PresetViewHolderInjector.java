/*
 * Dagger members injector that fills a PresetViewHolder's dependencies from five providers. The
 * four grid fields shared with other grid holders are handed to GridItemViewHolderInjector's
 * static helpers, which reuses the base-class injection. The highlighter field is then set
 * directly from its own provider. create builds an instance, and each injectMembers call reads
 * from the providers again, so their scoping decides whether holders share instances.
 */
package com.giphy.dev.ui.effects;

import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.ui.grid.GridSizer;
import com.giphy.dev.ui.grid.MarkerDrawables;
import com.giphy.dev.ui.roll.GridItemViewHolderInjector;
import com.giphy.dev.ui.thumbnail.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresetViewHolderInjector implements MembersInjector<PresetViewHolder> {
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<MarkerDrawables> markerDrawablesProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<GridSizer> gridSizerProvider;
  private final Provider<PresetSelectionHighlighter> highlighterProvider;
  
  public PresetViewHolderInjector(Provider<ImageLoader> imageLoaderProvider, Provider<MarkerDrawables> markerDrawablesProvider, Provider<EventBus> eventBusProvider, Provider<GridSizer> gridSizerProvider, Provider<PresetSelectionHighlighter> highlighterProvider)
  {
    // These asserts check the providers only when JVM assertions are enabled; otherwise a null
    // provider is stored and first fails when injectMembers uses it.
    assert (imageLoaderProvider != null);
    this.imageLoaderProvider = imageLoaderProvider;
    assert (markerDrawablesProvider != null);
    this.markerDrawablesProvider = markerDrawablesProvider;
    assert (eventBusProvider != null);
    this.eventBusProvider = eventBusProvider;
    assert (gridSizerProvider != null);
    this.gridSizerProvider = gridSizerProvider;
    assert (highlighterProvider != null);
    this.highlighterProvider = highlighterProvider;
  }
  
  public static MembersInjector<PresetViewHolder> create(Provider<ImageLoader> imageLoaderProvider, Provider<MarkerDrawables> markerDrawablesProvider, Provider<EventBus> eventBusProvider, Provider<GridSizer> gridSizerProvider, Provider<PresetSelectionHighlighter> highlighterProvider)
  {
    return new PresetViewHolderInjector(imageLoaderProvider, markerDrawablesProvider, eventBusProvider, gridSizerProvider, highlighterProvider);
  }
  
  @Override
  public void injectMembers(PresetViewHolder instance)
  {
    // A null holder is rejected with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are delegated, passing each provider itself rather than a resolved
    // value.
    GridItemViewHolderInjector.injectImageLoader(instance, imageLoaderProvider);
    GridItemViewHolderInjector.injectMarkerDrawables(instance, markerDrawablesProvider);
    GridItemViewHolderInjector.injectEventBus(instance, eventBusProvider);
    GridItemViewHolderInjector.injectGridSizer(instance, gridSizerProvider);
    // The holder's own field is resolved last, after the four delegated ones.
    instance.highlighter = highlighterProvider.get();
  }
}
