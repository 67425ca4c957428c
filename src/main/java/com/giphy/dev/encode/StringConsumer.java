/*
 * Shared action that casts each item to String and passes it to CrashLogger.log.
 */
package com.giphy.dev.encode;

import com.giphy.dev.encode.util.CrashLogger;

final class StringConsumer implements rx.functions.Action1 {

    private final static StringConsumer INSTANCE = new StringConsumer();

    private StringConsumer() {

    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CrashLogger.log((String) o);
    }
}
