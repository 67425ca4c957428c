/*
 * Singleton LineCollector that passes each line it receives to Crashlytics.log. ReaperStarter
 * feeds it through a LogcatCollector.
 */
package com.giphy.dev.utils.process;

import com.crashlytics.android.Crashlytics;

final class CrashlyticsLogger implements LineCollector {
  private static final CrashlyticsLogger INSTANCE = new CrashlyticsLogger();

  public static LineCollector getInstance() {
    return INSTANCE;
  }

  private CrashlyticsLogger() {
    // no instances
  }

  @Override
  public void onLine(String line) {
    Crashlytics.log(line);
  }
}
