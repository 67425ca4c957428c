/*
 * Passes each message straight to Crashlytics.log, adding or filtering nothing.
 */
package com.giphy.dev.encode.util;

import com.crashlytics.android.Crashlytics;

public class CrashLogger {

    public static void log(final String message) {
        Crashlytics.log(message);
    }
}
