/*
 * Callback a sync run uses to report its end, where true requests a retry.
 */
package com.giphy.dev.api.sync;

interface SyncCompletion {
  void complete(boolean needsReschedule);
}
