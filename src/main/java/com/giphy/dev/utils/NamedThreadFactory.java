/*
 * ThreadFactory that gives every thread it creates the same name and rejects a null name up front;
 * the threads it returns are not started.
 */
package com.giphy.dev.utils;

import java.beans.ConstructorProperties;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
  private final String threadName;

  @ConstructorProperties("threadName") public NamedThreadFactory(String threadName) {
    if (threadName == null) {
      throw new NullPointerException("threadName");
    }
    this.threadName = threadName;
  }

  @Override public final Thread newThread(Runnable r) {
    return new Thread(r, threadName);
  }
}
