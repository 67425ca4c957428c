/*
 * Stateless Rx filter predicate that ignores its input and passes an item only while the current
 * thread's EGL context is valid.
 */
package com.giphy.dev.camera;

import com.giphy.dev.utils.CommonNativeUtils;

final class ContextCheckFunction implements rx.functions.Func1 {

  private static final ContextCheckFunction INSTANCE = new ContextCheckFunction();

  @SuppressWarnings("unchecked") public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  private ContextCheckFunction() {
  }

  @Override public Object call(Object o) {
    return CommonNativeUtils.isCurrentEGLContextValid();
  }
}
