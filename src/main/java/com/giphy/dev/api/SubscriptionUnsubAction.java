package com.giphy.dev.api;

final class SubscriptionUnsubAction implements h.c.a_2 {
  private final e.e_2 subscription;

  private SubscriptionUnsubAction(e.e_2 subscription) {
    this.subscription = subscription;
  }

  public static h.c.a_2 create(e.e_2 subscription) {
    return new SubscriptionUnsubAction(subscription);
  }

  /**
   * Runs subscription.b() on the instance captured at creation.
   */
  @Override public void a() {
    subscription.b();
  }
}
