/*
 * Registers UpdateManager when a MainActivity is created and unregisters it when that activity
 * pauses or is destroyed. The instanceof check in isMainActivity makes events from every other
 * activity pass without effect.
 */
package com.giphy.dev.crash;

import android.app.Activity;
import android.os.Bundle;

import com.giphy.dev.ui.MainActivity;
import com.giphy.dev.utils.LifecycleCallbacksBase;

import net.hockeyapp.android.UpdateManager;

public class CrashReportLifecycle extends LifecycleCallbacksBase {
  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    if (isMainActivity(activity)) {
      startCrashReporting(activity);
    }
  }

  @Override public void onActivityPaused(Activity activity) {
    if (isMainActivity(activity)) {
      stopCrashReporting();
    }
  }

  @Override public void onActivityDestroyed(Activity activity) {
    if (isMainActivity(activity)) {
      stopCrashReporting();
    }
  }

  private void startCrashReporting(Activity activity) {
    UpdateManager.register(activity);
  }

  private void stopCrashReporting() {
    UpdateManager.unregister();
  }

  private boolean isMainActivity(Activity activity) {
    return activity instanceof MainActivity;
  }
}
