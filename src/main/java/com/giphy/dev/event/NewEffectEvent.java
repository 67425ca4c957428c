/*
 * Carries one boolean; ConstructorProperties names it isNewEffectPresent, matching the getter
 * rather than the field name.
 */
package com.giphy.dev.event;

import java.beans.ConstructorProperties;

public final class NewEffectEvent {

    private final boolean newEffectPresent;

    @ConstructorProperties("isNewEffectPresent")
    public NewEffectEvent(boolean newEffectPresent) {
        this.newEffectPresent = newEffectPresent;
    }

    public boolean isNewEffectPresent() {
        return newEffectPresent;
    }

}
