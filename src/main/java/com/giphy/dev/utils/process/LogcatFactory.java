/*
 * Creates LogcatProcess and ChildProcess instances; constructing a LogcatProcess forks logcat at
 * once, so each createProcess call starts a new child.
 */
package com.giphy.dev.utils.process;

import android.system.ErrnoException;

class LogcatFactory {

  LogcatProcess createProcess() throws ErrnoException {
    return new LogcatProcess();
  }

  ChildProcess createChildProcess(int pid) throws ErrnoException {
    return new ChildProcess(pid);
  }
}
