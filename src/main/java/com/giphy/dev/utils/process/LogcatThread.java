package com.giphy.dev.utils.process;

/**
 * Connects to the logcat process and reads the logs.
 */
class LogcatThread extends Thread {

  private final LogcatListener listener;

  LogcatThread(LogcatListener listener) {
    super(LogcatThread.class.getSimpleName());
    this.listener = listener;
    // As a daemon thread it never keeps the VM alive.
    setDaemon(true);
  }

  /**
   * Collects messages from <code>logcat</code>.
   */
  @Override
  public void run() {
    final Thread currentThread = Thread.currentThread();
    // Restarts collection each time collectLines returns, until this thread is interrupted.
    while (!currentThread.isInterrupted()) {
      listener.collectLines();
      // Don't retry after stopping
      if (!currentThread.isInterrupted()) {
        listener.onRetry();
      }
    }
  }

  void shutDown() {
    listener.stopCollecting();

    try {
      // Clears the caller's flag, not this thread's, so a stale interrupt does not cut join short.
      Thread.interrupted(); // clear interrupted status
      interrupt();
      join(2000); // wait for the thread to stop
    } catch (InterruptedException e) {
      // restore interrupted status
      Thread.currentThread().interrupt();
    }
  }

  void installExceptionHandler() {
    Thread t = Thread.currentThread();
    // Wraps the calling thread's handler, not this thread's; on a crash, logcat is stopped before
    // the previous handler runs.
    t.setUncaughtExceptionHandler(LogcatUncaughtHandler.wrap(this, t.getUncaughtExceptionHandler()));
  }

  void handleUncaught(
      final Thread.UncaughtExceptionHandler delegate,
      final Thread thread,
      final Throwable t
  ) {
    shutDown();
    delegate.uncaughtException(thread, t);
  }
}
