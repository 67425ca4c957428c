/*
 * Pairs a Preset with a collection key string; both are stored unchecked, so either may be null.
 */
package com.giphy.dev.event;

import com.giphy.dev.model.collection.Preset;

import java.beans.ConstructorProperties;

public final class PresetCollectionEvent {

    private final Preset preset;
    /**
     * The key is kept exactly as given; nothing here checks it against any collection.
     */
    private final String collectionKey;

    @ConstructorProperties({ "preset", "collectionKey" })
    public PresetCollectionEvent(Preset preset, String collectionKey) {
        this.preset = preset;
        this.collectionKey = collectionKey;
    }

    public Preset getPreset() {
        return preset;
    }

    public String getCollectionKey() {
        return collectionKey;
    }
}
