package com.giphy.dev.ui.effects;

import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.ui.grid.GridSizer;
import com.giphy.dev.ui.grid.MarkerDrawables;
import com.giphy.dev.ui.roll.GridItemViewHolderInjector;
import com.giphy.dev.ui.thumbnail.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a PresetViewHolder's fields from the five providers: four through the
 * GridItemViewHolderInjector helpers, then highlighter directly.
 */
public final class PresetViewHolderInjector implements MembersInjector<PresetViewHolder> {
  private final Provider<ImageLoader> rollPresenterProvider;
  private final Provider<MarkerDrawables> mediaRepositoryProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<GridSizer> thumbnailCacheProvider;
  private final Provider<PresetSelectionHighlighter> presetProvider;
  
  public PresetViewHolderInjector(Provider<ImageLoader> rollPresenterProvider, Provider<MarkerDrawables> mediaRepositoryProvider, Provider<EventBus> eventBusProvider, Provider<GridSizer> thumbnailCacheProvider, Provider<PresetSelectionHighlighter> presetProvider)
  {
    // These checks run only when assertions are enabled; otherwise a null provider is stored
    // without complaint.
    assert (rollPresenterProvider != null);
    this.rollPresenterProvider = rollPresenterProvider;
    assert (mediaRepositoryProvider != null);
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    assert (eventBusProvider != null);
    this.eventBusProvider = eventBusProvider;
    assert (thumbnailCacheProvider != null);
    this.thumbnailCacheProvider = thumbnailCacheProvider;
    assert (presetProvider != null);
    this.presetProvider = presetProvider;
  }
  
  public static MembersInjector<PresetViewHolder> create(Provider<ImageLoader> rollPresenterProvider, Provider<MarkerDrawables> mediaRepositoryProvider, Provider<EventBus> eventBusProvider, Provider<GridSizer> thumbnailCacheProvider, Provider<PresetSelectionHighlighter> presetProvider)
  {
    return new PresetViewHolderInjector(rollPresenterProvider, mediaRepositoryProvider, eventBusProvider, thumbnailCacheProvider, presetProvider);
  }
  
  @Override
  public void injectMembers(PresetViewHolder view)
  {
    // A null target is rejected before any provider's get() is called.
    if (view == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    GridItemViewHolderInjector.injectPresenter(view, rollPresenterProvider);
    GridItemViewHolderInjector.injectItemPresenter(view, mediaRepositoryProvider);
    GridItemViewHolderInjector.injectEventBus(view, eventBusProvider);
    GridItemViewHolderInjector.injectItemLoader(view, thumbnailCacheProvider);
    // This calls get() on every injection; whether that returns a shared instance depends on the
    // provider.
    view.highlighter = presetProvider.get();
  }
}
