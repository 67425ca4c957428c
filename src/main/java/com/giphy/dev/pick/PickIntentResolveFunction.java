package com.giphy.dev.pick;

import android.content.Intent;

import h.c.f_2;

/**
 * A new instance per resolver; the argument must be an Intent or the cast throws.
 */
final class PickIntentResolveFunction implements f_2 {

    private final IntentResolver resolver;

    private PickIntentResolveFunction(IntentResolver resolver) {
        this.resolver = resolver;
    }

    public static f_2 create(IntentResolver resolver) {
        return new PickIntentResolveFunction(resolver);
    }

    @Override
    public Object a(Object arg) {
        return resolver.canResolve((Intent) arg);
    }
}
