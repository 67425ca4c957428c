/*
 * Carries one Android Intent; the field is package-private, so classes in this package can also
 * read it directly.
 */
package com.giphy.dev.event;

import android.content.Intent;

import java.beans.ConstructorProperties;

public final class IntentEvent {

    final Intent intent;

    @ConstructorProperties("intent")
    public IntentEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

}
