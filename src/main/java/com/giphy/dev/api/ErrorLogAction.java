package com.giphy.dev.api;

final class ErrorLogAction implements h.c.b_2 {
  private static final ErrorLogAction INSTANCE = new ErrorLogAction();

  private ErrorLogAction() {
  }

  public static h.c.b_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Every throwable goes to IoExceptions.propagateNonIOException; nothing is logged in this class.
   */
  @Override public void a(Object throwable) {
    IoExceptions.propagateNonIOException((Throwable) throwable);
  }
}
