/*
 * One shared, stateless instance serves as the onErrorReturn function in DescriptorLineReader and
 * turns the error into text.
 */
package com.giphy.dev.encode.util;

import android.util.Log;

import rx.functions.Func1;

/**
 * Maps a throwable to its stack trace text.
 */

@SuppressWarnings("WeakerAccess")
final class StackTraceFormatter implements Func1 {

    private static final StackTraceFormatter INSTANCE = new StackTraceFormatter();

    private StackTraceFormatter() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // An argument that is not a Throwable makes this cast throw ClassCastException.
        return Log.getStackTraceString((Throwable) o);
    }
}
