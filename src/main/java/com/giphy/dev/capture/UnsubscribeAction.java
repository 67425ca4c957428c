package com.giphy.dev.capture;

/**
 * Calls e_() on the one subscription it was given.
 */
final class UnsubscribeAction implements h.c.a_2 {

	private final h.l subscription;

	private UnsubscribeAction(h.l subscription) {
		this.subscription = subscription;
    }

	public static h.c.a_2 create(h.l subscription) {
		return new UnsubscribeAction(subscription);
    }

    @Override
	public void a() {
		subscription.e_();
    }

}
