// Stand-in for Crashlytics' Crashlytics (not served here): keeps the recent log lines in memory
// and writes each line and each reported exception, with the lines logged before it, to logcat.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static final int MAX_LINES = 64;

    private static final Deque<String> logs = new ArrayDeque<>();

    public static void log(String msg) {
        synchronized (logs) {
            if (logs.size() == MAX_LINES) {
                logs.removeFirst();
            }
            logs.addLast(String.valueOf(msg));
        }
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        final String recent;
        synchronized (logs) {
            recent = String.join("\n", logs);
        }
        Log.e(TAG, "Non-fatal exception; recent log:\n" + recent, throwable);
    }
}
