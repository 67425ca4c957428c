/*
 * RxJava Func1 that wraps IntentResolver.canResolve, so a stream of intents can be filtered to
 * those carrying Messenger thread parameters.
 */
package com.giphy.dev.pick;

import android.content.Intent;

import rx.functions.Func1;

final class PickIntentResolveFunction implements Func1 {

    private final IntentResolver resolver;

    private PickIntentResolveFunction(IntentResolver resolver) {
        this.resolver = resolver;
    }

    public static Func1 create(IntentResolver resolver) {
        return new PickIntentResolveFunction(resolver);
    }

    @Override
    public Object call(Object arg) {
        // A non-Intent argument throws ClassCastException before the resolver is consulted.
        return resolver.canResolve((Intent) arg);
    }
}
