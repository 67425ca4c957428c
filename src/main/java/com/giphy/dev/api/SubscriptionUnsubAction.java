package com.giphy.dev.api;

final class SubscriptionUnsubAction implements rx.functions.Action0 {
  private final e.e_2 subscription;

  private SubscriptionUnsubAction(e.e_2 subscription) {
    this.subscription = subscription;
  }

  public static rx.functions.Action0 create(e.e_2 subscription) {
    return new SubscriptionUnsubAction(subscription);
  }

  /**
   * Runs subscription.b() on the instance captured at creation.
   */
  @Override public void call() {
    subscription.b();
  }
}
