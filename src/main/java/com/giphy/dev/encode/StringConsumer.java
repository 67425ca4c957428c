package com.giphy.dev.encode;

import com.giphy.dev.encode.util.CrashLogger;

/**
 * One shared instance; each FFmpeg output line is passed to CrashLogger.
 */
final class StringConsumer implements h.c.b_2 {

    private final static StringConsumer INSTANCE = new StringConsumer();

    private StringConsumer() {

    }

    public static h.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        CrashLogger.log((String) o);
    }
}
