/*
 * Holds the effect catalog for the screen. On construction it gets stickerController and
 * mediaCache from the app component, then subscribes to the settings observable. Each emitted
 * catalog turns its sticker presets into textures for the controller and then replaces the cached
 * collection list. getDefaultPreset and containsFilter read that cached list synchronously, while
 * getCollections gives callers the live stream instead.
 */
package com.giphy.dev.media;

import com.giphy.dev.GiphyApplication;
import com.giphy.dev.api.ApiBase;
import com.giphy.dev.model.collection.Catalog;
import com.giphy.dev.model.collection.Collection2;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.model.collection.PresetKind;
import com.giphy.dev.sticker.GlTexture;
import com.giphy.dev.sticker.StickerController;

import java.util.Collections;
import java.util.List;

/**
 * The effect catalog as the screen sees it: its collections, the default preset and the sticker
 * textures, kept in step with the catalog that ApiBase publishes.
 */
public class ItemsPresenter {
    StickerController stickerController;
    ApiBase mediaCache;

    /**
     * Starts empty, so the two lookups return null or false before the first catalog arrives. It
     * is volatile so that a reader on another thread sees the newest list reference once it is
     * assigned.
     */
    private volatile List<Collection2> collections = Collections.emptyList();

    public ItemsPresenter() {
        // Injection has to come first, because mediaCache stays null until the component fills it
        // and the next line subscribes through it.
        GiphyApplication.getInstance().getComponent().inject(this);
        mediaCache.getSettingsObservable().subscribe(this::setCatalog);
    }

    private void setCatalog(Catalog catalog) {
        for (Collection2 collection : catalog.getCollections()) {
            for (Preset preset : collection.getPresets()) {
                if (preset.getType() == PresetKind.STICKER) {
                    stickerController.addGif(new GlTexture(preset));
                }
            }
        }
        // Assigned only after the sticker loop has run, so the lookups switch to a catalog whose
        // sticker textures have already been passed to addGif.
        collections = catalog.getCollections();
    }

    public rx.Observable<List<Collection2>> getCollections() {
        return mediaCache.getSettingsObservable().map(Catalog::getCollections);
    }

    /**
     * The preset keyed "none", or else the first plain filter.
     */
    public Preset getDefaultPreset() {
        Preset filter = null;
        // Scans in catalog order and stops at the first DEFAULT preset, remembering until then
        // only the first OTHER preset. With collections [OTHER a, OTHER b] then [DEFAULT c] the
        // result is c; without c it is a; with neither kind it is null.
        for (Collection2 collection : collections) {
            for (Preset preset : collection.getPresets()) {
                if (preset.getType() == PresetKind.DEFAULT) {
                    return preset;
                } else if (filter == null && preset.getType() == PresetKind.OTHER) {
                    filter = preset;
                }
            }
        }
        return filter;
    }

    public boolean containsFilter(Preset preset) {
        for (Collection2 collection : collections) {
            // List.contains compares with equals, so this is an identity check unless Preset
            // overrides equals.
            if (collection.getPresets().contains(preset)) {
                return true;
            }
        }
        return false;
    }
}
