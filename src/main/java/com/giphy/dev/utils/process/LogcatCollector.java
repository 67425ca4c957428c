/*
 * Runs one logcat session per collectLines call. It takes a LogcatProcess from the ZombieReaper,
 * decodes the process's pipe read end as UTF-8 lines, and feeds them to the LineCollector until
 * end of stream. IO and errno failures go to Crashlytics instead of being thrown, so the calling
 * retry loop keeps running. stopCollecting asks the same reaper to terminate the last pid.
 */
package com.giphy.dev.utils.process;

import android.system.ErrnoException;

import com.crashlytics.android.Crashlytics;

import java.beans.ConstructorProperties;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Collects messages from <code>logcat</code>.
 */
class LogcatCollector implements LogcatListener {

  /**
   * The same reaper is handed to LogcatLineReader, so reapPending runs on the instance that
   * started the process.
   */
  private final ZombieReaper zombieReaper = new ZombieReaper(new LogcatFactory());
  private final LineCollector lineCollector;

  @ConstructorProperties("logCatLineCollector")
  public LogcatCollector(LineCollector lineCollector) {
    this.lineCollector = lineCollector;
  }

  /**
   * Collects messages from <code>logcat</code>.
   */
  @Override
  public void collectLines() {
    try {
      // Resources close in reverse order, so LogcatLineReader.close reaps pending children first,
      // before the streams and LogcatProcess are closed.
      try (
          LogcatProcess process = zombieReaper.startLogcat();
          FileInputStream inputStream = new FileInputStream(process.getReadFd());
          InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
          BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
          LogcatLineReader lineReader = new LogcatLineReader(bufferedReader, zombieReaper, lineCollector)
      ) {
        lineReader.readLines();
      }
    } catch (IOException | ErrnoException t) {
      // Ends this session quietly; LogcatThread then calls onRetry and starts another session
      // unless it has been interrupted.
      Crashlytics.logException(t);
    }
  }

  @Override public void stopCollecting() {
    zombieReaper.terminateLastPid();
  }

  @Override public void onRetry() {
    Crashlytics.log("LogCat process start retry");
  }
}
