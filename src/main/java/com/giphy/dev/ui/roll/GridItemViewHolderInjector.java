/*
 * Dagger members injector that fills four fields of a GridItemViewHolder from providers captured
 * at construction. injectMembers rejects a null instance with NullPointerException, then calls get
 * once on each provider and sets all four fields. The static inject methods each set one field
 * from a provider that the caller passes in, which lets a single field be refilled without
 * building an injector.
 */
package com.giphy.dev.ui.roll;

import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.ui.grid.GridSizer;
import com.giphy.dev.ui.grid.MarkerDrawables;
import com.giphy.dev.ui.thumbnail.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GridItemViewHolderInjector implements MembersInjector<GridItemViewHolder> {
    private final Provider<ImageLoader> presenterProvider;
    private final Provider<MarkerDrawables> itemPresenterProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<GridSizer> itemLoaderProvider;

    public GridItemViewHolderInjector(Provider<ImageLoader> presenterProvider,
            Provider<MarkerDrawables> itemPresenterProvider,
            Provider<EventBus> eventBusProvider,
            Provider<GridSizer> itemLoaderProvider) {
        // These asserts check for null providers only when assertions are enabled; otherwise a
        // null provider is stored and the failure shows up as a NullPointerException on the first
        // injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert itemPresenterProvider != null;
        this.itemPresenterProvider = itemPresenterProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert itemLoaderProvider != null;
        this.itemLoaderProvider = itemLoaderProvider;
    }

    public static MembersInjector<GridItemViewHolder> create(
            Provider<ImageLoader> presenterProvider,
            Provider<MarkerDrawables> itemPresenterProvider,
            Provider<EventBus> eventBusProvider,
            Provider<GridSizer> itemLoaderProvider) {
        // A plain factory with the same effect as the constructor, returned as the MembersInjector
        // interface.
        return new GridItemViewHolderInjector(
                presenterProvider,
                itemPresenterProvider,
                eventBusProvider,
                itemLoaderProvider);
    }

    @Override
    public void injectMembers(GridItemViewHolder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Field names do not follow provider names. presenterProvider fills imageLoader,
        // itemPresenterProvider fills markerDrawables and itemLoaderProvider fills gridSizer.
        // Keep the static inject methods on this same mapping.
        instance.imageLoader = presenterProvider.get();
        instance.markerDrawables = itemPresenterProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.gridSizer = itemLoaderProvider.get();
    }

    /**
     * Sets only imageLoader, with one get call on the given provider; the other fields stay as
     * they were.
     */
    public static void injectImageLoader(
            GridItemViewHolder instance, Provider<ImageLoader> presenterProvider) {
        instance.imageLoader = presenterProvider.get();
    }

    public static void injectMarkerDrawables(
            GridItemViewHolder instance, Provider<MarkerDrawables> itemPresenterProvider) {
        instance.markerDrawables = itemPresenterProvider.get();
    }

    /**
     * As with the other static methods, a null instance or provider throws NullPointerException
     * here, because only injectMembers checks for null.
     */
    public static void injectEventBus(
            GridItemViewHolder instance, Provider<EventBus> eventBusProvider) {
        instance.eventBus = eventBusProvider.get();
    }

    public static void injectGridSizer(
            GridItemViewHolder instance, Provider<GridSizer> itemLoaderProvider) {
        instance.gridSizer = itemLoaderProvider.get();
    }
}
