// Stand-in for Flurry Analytics' FlurryAgent (not served here): keeps the user id and the number
// of open sessions and writes sessions and events to logcat.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private static String userId;
    private static int sessions;

    private FlurryAgent() {
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized void onStartSession(Context context) {
        sessions++;
        Log.d(TAG, "session start (" + sessions + " open) user " + userId);
    }

    public static synchronized void onEndSession(Context context) {
        if (sessions > 0) {
            sessions--;
        }
        Log.d(TAG, "session end (" + sessions + " open) user " + userId);
    }

    public static synchronized void logEvent(String eventId) {
        Log.d(TAG, "event " + eventId + " user " + userId);
    }
}
