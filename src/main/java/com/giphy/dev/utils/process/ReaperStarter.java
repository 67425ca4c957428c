/*
 * Starts a LogcatThread whose LogcatCollector forwards lines to Crashlytics, and installs the
 * thread's exception handler after the thread has started. logVerbose wraps Log.v.
 */
package com.giphy.dev.utils.process;

import android.util.Log;

public final class ReaperStarter {
  public static void logVerbose(String tag, String message) {
    Log.v(tag, message);
  }

  public static void startLogcatCollector() {
    final LogcatCollector collector = new LogcatCollector(CrashlyticsLogger.getInstance());

    final LogcatThread thread = new LogcatThread(collector);

    thread.start();
    thread.installExceptionHandler();
  }
}
