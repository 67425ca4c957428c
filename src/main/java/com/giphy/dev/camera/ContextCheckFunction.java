package com.giphy.dev.camera;

import com.giphy.dev.utils.CommonNativeUtils;

/**
 * Stateless shared instance that returns whether the current EGL context is valid.
 */
final class ContextCheckFunction implements h.c.f_2 {

  private static final ContextCheckFunction INSTANCE = new ContextCheckFunction();

  @SuppressWarnings("unchecked") public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  private ContextCheckFunction() {
  }

  @Override public Object a(Object o) {
    return CommonNativeUtils.isCurrentEGLContextValid();
  }
}
