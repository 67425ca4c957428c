package com.giphy.dev.event;

import com.giphy.dev.model.collection.Collection2;

public class EffectEvent {

    private final Collection2 collection;

    /**
     * Carries one Collection2. The value is stored as given, without checks.
     */
    public EffectEvent(Collection2 collection) {this.collection = collection;}

    public Collection2 getCollection() {
        return collection;
    }
}
