/*
 * Wraps FlurryAgent. The constructor sets the user id from DeviceIds, sessions start and end for
 * each Context, and events are logged by name.
 */
package com.giphy.dev.base;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class Analytics {
  public Analytics(Context context) {
    FlurryAgent.setUserId(DeviceIds.getDeviceId(context));
  }

  void startSession(Context context) {
    FlurryAgent.onStartSession(context);
  }

  void endSession(Context context) {
    FlurryAgent.onEndSession(context);
  }

  public void track(String name) {
    FlurryAgent.logEvent(name);
  }

  public void trackPrefixed(String name, String value) {
    // The value is appended directly to the name. For example, "share_" and "gif" log the event
    // "share_gif".
    FlurryAgent.logEvent(name + value);
  }
}
