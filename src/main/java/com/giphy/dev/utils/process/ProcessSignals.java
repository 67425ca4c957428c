/*
 * Signal helpers: a pid counts as valid only when positive. kill sends SIGKILL when fatal and
 * SIGTERM otherwise, and rethrows errno failures through ExceptionWrapper.wrap.
 */
package com.giphy.dev.utils.process;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import errors.ExceptionWrapper;

final class ProcessSignals {
  static boolean isValidPid(int pid) {
    return pid > 0;
  }

  static void kill(int pid, boolean fatal) {
    try {
      Os.kill(pid, fatal ? OsConstants.SIGKILL : OsConstants.SIGTERM);
    } catch (ErrnoException e) {
      throw ExceptionWrapper.wrap(e);
    }
  }
}
