/*
 * Starts logcat as a child process whose output arrives through a fresh pipe, keeping the pid and
 * the pipe's read end; close releases only that read end.
 */
package com.giphy.dev.utils.process;

import android.system.ErrnoException;
import android.system.Os;

import com.giphy.dev.utils.CommonNativeUtils;

import java.io.FileDescriptor;

class LogcatProcess implements AutoCloseable {
  private final FileDescriptor readFd;
  private final int pid;

  public FileDescriptor getReadFd() {
    return readFd;
  }

  public int getPid() {
    return pid;
  }

  LogcatProcess() throws ErrnoException {
    final FileDescriptor[] fds = Os.pipe();
    // The fork happens inside the constructor, so creating this object already starts the child.
    this.pid = CommonNativeUtils.forkAndExecLogcat(fds[0], fds[1]);
    this.readFd = fds[0];
  }

  @Override public void close() throws ErrnoException {
    Os.close(readFd);
  }
}
