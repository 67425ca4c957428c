package com.giphy.dev.capture;

import h.k_2;

/**
 * Passes each value on to the subscriber. The value must be the cursor-supplier type.
 */
final class NotifyAction implements h.c.b_2 {

	private final k_2 subscriber;

	private NotifyAction(k_2 subscriber) {
		this.subscriber = subscriber;
    }

	public static h.c.b_2 create(k_2 subscriber) {
		return new NotifyAction(subscriber);
    }

    @Override
	public void a(Object o) {
		subscriber.a_((com.b.d.a_2.b_2) o);
    }

}
