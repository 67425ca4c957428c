/*
 * Stateless RxJava Func1, shared as one instance, that keeps only intents whose action is
 * ACTION_PICK.
 */
package com.giphy.dev.pick;

import android.content.Intent;

import rx.functions.Func1;

final class PickActionFilter implements Func1 {

    private static final PickActionFilter INSTANCE = new PickActionFilter();

    private PickActionFilter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object arg) {
        // Calling equals on the constant means an intent with a null action yields false instead
        // of throwing.
        return Intent.ACTION_PICK.equals(((Intent) arg).getAction());
    }
}
