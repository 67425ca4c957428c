/*
 * Adapts a subscription into an Action0 so that Subscriptions.create can wrap it and add it to a
 * subscriber, chaining cancellation from one to the other.
 */
package com.giphy.dev.capture;

/**
 * Calls unsubscribe() on the one subscription it was given.
 */
final class UnsubscribeAction implements rx.functions.Action0 {

	private final rx.Subscription subscription;

	private UnsubscribeAction(rx.Subscription subscription) {
		this.subscription = subscription;
    }

	public static rx.functions.Action0 create(rx.Subscription subscription) {
		return new UnsubscribeAction(subscription);
    }

    @Override
	public void call() {
		subscription.unsubscribe();
    }

}
