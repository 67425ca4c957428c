/*
 * Holds one okhttp3 Call and cancels it when the action runs. Unlike SaveResponseAction, it closes
 * no response and does not involve ApiBase.
 */
package com.giphy.dev.api;

final class SubscriptionUnsubAction implements rx.functions.Action0 {
  private final okhttp3.Call subscription;

  private SubscriptionUnsubAction(okhttp3.Call subscription) {
    this.subscription = subscription;
  }

  public static rx.functions.Action0 create(okhttp3.Call subscription) {
    return new SubscriptionUnsubAction(subscription);
  }

  /**
   * Runs subscription.cancel() on the instance captured at creation.
   */
  @Override public void call() {
    subscription.cancel();
  }
}
