/*
 * Error handler for a sync subscription. Any error, whatever its type, completes the sync and asks
 * for a reschedule, and the throwable itself is dropped.
 */
package com.giphy.dev.api.sync;

import rx.functions.Action1;

final class ErrorAction implements Action1<Throwable> {
  private final SyncCompletion callback;

  private ErrorAction(SyncCompletion callback) {
    this.callback = callback;
  }

  public static Action1<Throwable> create(SyncCompletion callback) {
    return new ErrorAction(callback);
  }

  @Override public void call(Throwable error) {
    callback.complete(true);
  }
}
