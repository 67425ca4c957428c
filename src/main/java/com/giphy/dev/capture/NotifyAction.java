/*
 * Forwards each value it receives to the captured subscriber as a Query; MediaQueryObservable
 * subscribes it to the throttled change stream.
 */
package com.giphy.dev.capture;

import rx.Subscriber;

final class NotifyAction implements rx.functions.Action1 {

	private final Subscriber subscriber;

	private NotifyAction(Subscriber subscriber) {
		this.subscriber = subscriber;
    }

	public static rx.functions.Action1 create(Subscriber subscriber) {
		return new NotifyAction(subscriber);
    }

    @Override
	public void call(Object o) {
		subscriber.onNext((com.squareup.sqlbrite.SqlBrite.Query) o);
    }

}
