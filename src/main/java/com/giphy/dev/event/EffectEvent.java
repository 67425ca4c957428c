package com.giphy.dev.event;

import com.giphy.dev.model.effect.EffectCollection;

public class EffectEvent {

    private final EffectCollection collection;

    /**
     * Carries one EffectCollection. The value is stored as given, without checks.
     */
    public EffectEvent(EffectCollection collection) {this.collection = collection;}

    public EffectCollection getCollection() {
        return collection;
    }
}
