/*
 * Drains a BufferedReader line by line into a LineCollector. When closed, it has the ZombieReaper
 * reap pending children, so try-with-resources ties reaping to the end of each read session.
 */
package com.giphy.dev.utils.process;

import android.system.ErrnoException;

import java.beans.ConstructorProperties;
import java.io.BufferedReader;
import java.io.IOException;

class LogcatLineReader implements AutoCloseable {

  private final BufferedReader reader;
  private final ZombieReaper process;
  private final LineCollector lineCollector;

  @ConstructorProperties({
      "reader", "logCatProcess", "logCatLineCollector"
  })
  public LogcatLineReader(BufferedReader reader, ZombieReaper process, LineCollector lineCollector) {
    // All three arguments are required, and a null one is rejected with a NullPointerException
    // naming its constructor property.
    if (reader == null) {
      throw new NullPointerException("reader");
    }
    if (process == null) {
      throw new NullPointerException("logCatProcess");
    }
    if (lineCollector == null) {
      throw new NullPointerException("logCatLineCollector");
    }
    this.reader = reader;
    this.process = process;
    this.lineCollector = lineCollector;
  }

  void readLines() throws IOException {

    String nextLine;
    // Blocks while waiting for output; it returns at end of stream, and a read error propagates as
    // IOException.
    while ((nextLine = reader.readLine()) != null) {
      lineCollector.onLine(nextLine);
    }
  }

  @Override
  public void close() throws ErrnoException {
    process.reapPending();
  }
}
