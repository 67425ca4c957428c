/*
 * Rx OnSubscribe that holds the query arguments and calls back into
 * MediaQueryObservable.observeChanges for each new subscriber, so every subscription registers its
 * own content observers.
 */
package com.giphy.dev.capture;

import com.squareup.sqlbrite.SqlBrite.Query;

import rx.Subscriber;

import java.util.List;

/**
 * Delays observeChanges until call() runs. The argument must be a Subscriber, or the cast throws.
 */
final class QueryAction implements rx.Observable.OnSubscribe {

	private final MediaQueryObservable owner;
	private final List uris;
	/**
	 * The same supplier is emitted for the initial load and for every change, and running it
	 * performs a fresh query.
	 */
	private final Query cursorSupplier;
	private final boolean notifyForDescendants;

	private QueryAction(MediaQueryObservable owner, List uris, Query cursorSupplier, boolean notifyForDescendants) {
		this.owner = owner;
		this.uris = uris;
		this.cursorSupplier = cursorSupplier;
		this.notifyForDescendants = notifyForDescendants;
    }

	public static rx.Observable.OnSubscribe create(MediaQueryObservable owner, List uris, Query cursorSupplier, boolean notifyForDescendants) {
		return new QueryAction(owner, uris, cursorSupplier, notifyForDescendants);
    }

    @Override
	public void call(Object o) {
        owner.observeChanges(uris, cursorSupplier, notifyForDescendants, (Subscriber) o);
    }
}
