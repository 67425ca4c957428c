/*
 * Completion handler for a sync subscription. When the stream ends normally, it reports the sync
 * finished with no reschedule.
 */
package com.giphy.dev.api.sync;

import rx.functions.Action0;

final class SuccessAction implements Action0 {
  private final SyncCompletion callback;

  private SuccessAction(SyncCompletion callback) {
    this.callback = callback;
  }

  public static Action0 create(SyncCompletion callback) {
    return new SuccessAction(callback);
  }

  @Override public void call() {
    callback.complete(false);
  }
}
