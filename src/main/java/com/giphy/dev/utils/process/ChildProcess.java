package com.giphy.dev.utils.process;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.Int32Ref;

/**
 * Child process handle that kills the process on close if it had not exited when opened.
 */
class ChildProcess implements AutoCloseable {

  private final int pid;

  private boolean running;

  ChildProcess(int pid) throws ErrnoException {
    this.pid = pid;

    final Int32Ref exitCode = new Int32Ref(0);

    // WNOHANG returns at once: 0 while the child runs, or its pid once it has exited, which also
    // reaps it.
    int reaped = Os.waitpid(pid, exitCode, OsConstants.WNOHANG);

    // Sampled once here; close acts on it without re-checking.
    running = reaped != pid;
  }

  @Override
  public void close() {
    if (running) {
      ProcessSignals.kill(pid, true);
    }
  }
}
