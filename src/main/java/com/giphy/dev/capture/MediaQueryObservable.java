/*
 * Turns a content query into an Rx stream of Query suppliers. Subscribing registers one
 * ContentObserver per URI on the looper's handler, emits the supplier at once, and emits it again
 * after changes. Callers run the supplier to get a fresh cursor. Unsubscribing unregisters each
 * observer and stops the throttled change stream.
 */
package com.giphy.dev.capture;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.squareup.sqlbrite.SqlBrite.Query;

import rx.Subscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Emits a cursor query when subscribed and again whenever one of the observed URIs changes.
 */
final class MediaQueryObservable {

    private final ContentResolver resolver;
    private final Handler handler;
    private final rx.Scheduler scheduler;

	public MediaQueryObservable(ContentResolver resolver, Looper looper) {
        this.resolver = resolver;
        // ContentObserver callbacks are posted through this handler, so they run on the given
        // looper's thread.
        this.handler = new Handler(looper);
        this.scheduler = rx.android.schedulers.AndroidSchedulers.from(looper);
    }

	public rx.Observable<Query> queryCursors(
			final Uri uri,
			final String[] projection,
			final String selection,
			final String[] selectionArgs,
			final String sortOrder,
			boolean notifyForDescendants,
			List<Uri> uris) {
        // Only the supplier is passed on. The query runs each time run() is called on it.
        Query cursorSupplier = new Query() {
            @Override
            public Cursor run() {
                return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            }
        };
        // onBackpressureLatest on both sides of observeOn keeps only the newest supplier when
        // downstream lags. Dropping older ones loses nothing, because every emission is the same
        // supplier object.
        return rx.Observable.create(QueryAction.create(this, uris, cursorSupplier, notifyForDescendants))
				.onBackpressureLatest()
				.observeOn(scheduler)
				.onBackpressureLatest();
    }

	void observeChanges(List uris, Query cursorSupplier, boolean notifyForDescendants, Subscriber subscriber) {
        final rx.subjects.PublishSubject subject = rx.subjects.PublishSubject.create();

        for (Uri uri : (List<Uri>) uris) {
            ContentObserver contentObserver = new ContentObserver(handler) {
				@Override
				public void onChange(boolean selfChange) {
					subject.onNext(cursorSupplier);
				}
			};
            resolver.registerContentObserver(uri, notifyForDescendants, contentObserver);
            // Each observer's unregistration is tied to the subscriber, so unsubscribing removes
            // every registered observer.
            subscriber.add(rx.subscriptions.Subscriptions.create(UnregisterAction.create(this, contentObserver)));
        }

        // Change notifications are forwarded at most once per second.
        rx.Subscription subscription = subject
                .throttleLast(1, TimeUnit.SECONDS)
                .subscribe(NotifyAction.create(subscriber));
        subscriber.add(rx.subscriptions.Subscriptions.create(UnsubscribeAction.create(subscription)));

        // This first emission comes after the observers are registered, so the initial query does
        // not wait for a change.
        subscriber.onNext(cursorSupplier);
    }

	void unregisterObserver(ContentObserver observer) {
        resolver.unregisterContentObserver(observer);
    }

}
