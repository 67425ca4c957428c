package com.giphy.dev.api.sync;

import com.giphy.dev.api.ApiBase;

import rx.Subscription;

public class SyncController {
  private final ApiBase api;
  Subscription subscription;

  SyncController(ApiBase api) {
    this.api = api;
    // Set at construction so cancel() before any sync has a subscription to act on.
    subscription = rx.subscriptions.Subscriptions.unsubscribed();
  }

  // A successful sync finishes the job, a failed one asks for a reschedule.
  void sync(SyncCompletion completion) {
    // Overwrites the earlier subscription, so cancel() acts on the most recent sync.
    subscription = api.getUpdate()
        .subscribe(SuccessAction.create(completion), ErrorAction.create(completion));
  }

  void cancel() {
    subscription.unsubscribe();
  }
}
