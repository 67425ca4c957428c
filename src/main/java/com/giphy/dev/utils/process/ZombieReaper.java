/*
 * Keeps the pid of the last logcat process that startLogcat created. terminateLastPid sends
 * SIGTERM to it but leaves the pid stored. reapPending takes the pid and clears it, holds the
 * ChildProcess that pipeFactory gives for it open for one poll interval, and then closes it.
 */
package com.giphy.dev.utils.process;

import android.system.ErrnoException;

import java.beans.ConstructorProperties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class ZombieReaper {

  private static final long pollIntervalMillis = TimeUnit.MINUTES.toMillis(1);

  private final AtomicInteger lastPid = new AtomicInteger();

  private final LogcatFactory pipeFactory;

  @ConstructorProperties({"logCatPipeFactory"})
  public ZombieReaper(LogcatFactory pipeFactory) {
    this.pipeFactory = pipeFactory;
  }

  void terminateLastPid() {
    final int pid = lastPid.get();

    if (ProcessSignals.isValidPid(pid)) {
      ProcessSignals.kill(pid, false);
    }
  }

  void reapPending() throws ErrnoException {
    // getAndSet(0) makes sure a recorded pid is reaped at most once, even when callers race.
    final int pid = lastPid.getAndSet(0);

    if (ProcessSignals.isValidPid(pid)) {
      reapChild(pid);
    }
  }

  private void reapChild(int pid) throws ErrnoException {
    try (ChildProcess child = pipeFactory.createChildProcess(pid)) {
      sleepInterval(child);
    }
  }

  void sleepInterval(ChildProcess child) throws ErrnoException {
    try {
      Thread.sleep(pollIntervalMillis);
    } catch (InterruptedException e) {
      Thread.currentThread()
          .interrupt();// we got interrupted. we're done, but restore interrupt status to notify
      // callers
    }
  }

  LogcatProcess startLogcat() throws ErrnoException {
    final LogcatProcess process = pipeFactory.createProcess();

    lastPid.set(process.getPid());

    return process;
  }
}
