/*
 * Action0 that unregisters one ContentObserver through its owner's resolver. MediaQueryObservable
 * wraps it in a subscription, so unsubscribing removes the observer from the resolver.
 */
package com.giphy.dev.capture;

import android.database.ContentObserver;

final class UnregisterAction implements rx.functions.Action0 {

	private final MediaQueryObservable owner;
	private final ContentObserver observer;

	private UnregisterAction(MediaQueryObservable owner, ContentObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

	public static rx.functions.Action0 create(MediaQueryObservable owner, ContentObserver observer) {
        return new UnregisterAction(owner, observer);
    }

    @Override
	public void call() {
        owner.unregisterObserver(observer);
    }

}
