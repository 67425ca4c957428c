/*
 * Wraps a thread's previous uncaught-exception handler: on a crash it first shuts down the logcat
 * thread, then passes the same thread and throwable on to the previous handler. The private
 * constructor makes wrap the only way to build one.
 */
package com.giphy.dev.utils.process;

final class LogcatUncaughtHandler implements Thread.UncaughtExceptionHandler {
  private final LogcatThread logcatThread;
  private final Thread.UncaughtExceptionHandler delegate;

  private LogcatUncaughtHandler(LogcatThread logcatThread,
                                Thread.UncaughtExceptionHandler delegate) {
    this.logcatThread = logcatThread;
    this.delegate = delegate;
  }

  public static Thread.UncaughtExceptionHandler wrap(
      LogcatThread logcatThread, Thread.UncaughtExceptionHandler delegate) {
    return new LogcatUncaughtHandler(logcatThread, delegate);
  }

  @Override public void uncaughtException(final Thread thread, final Throwable throwable) {
    // shutDown may block for up to two seconds joining the logcat thread before the delegate runs.
    logcatThread.handleUncaught(delegate, thread, throwable);
  }
}
