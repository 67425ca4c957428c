package com.giphy.dev.encode.util;

import android.util.Log;

import h.c.f_2;

/**
 * Maps a throwable to its stack trace text.
 */

@SuppressWarnings("WeakerAccess")
final class StackTraceFormatter implements f_2 {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    private static final StackTraceFormatter INSTANCE = new StackTraceFormatter();

    private StackTraceFormatter() {}

    public static f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        // o must be a Throwable, or the cast throws ClassCastException.
        return Log.getStackTraceString((Throwable) o);
    }
}
