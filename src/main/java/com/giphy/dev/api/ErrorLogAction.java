/*
 * A single shared error callback that passes each throwable to
 * IoExceptions.propagateNonIOException. The argument must be a Throwable, or the cast fails.
 */
package com.giphy.dev.api;

final class ErrorLogAction implements rx.functions.Action1 {
  private static final ErrorLogAction INSTANCE = new ErrorLogAction();

  private ErrorLogAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    IoExceptions.propagateNonIOException((Throwable) throwable);
  }
}
