package com.giphy.dev.capture;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.b.d.a_2.b_2;

import h.k_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Emits a cursor query when subscribed and again whenever one of the observed URIs changes.
 */
final class MediaQueryObservable {

    private final ContentResolver resolver;
    private final Handler handler;
    private final h.h_2 scheduler;

	public MediaQueryObservable(ContentResolver resolver, Looper looper) {
        this.resolver = resolver;
        this.handler = new Handler(looper);
        this.scheduler = h.a.b.a_2.a(looper);
    }

	/**
	 * The URI that is queried and the URIs watched for changes are separate. With
	 * notifyForDescendants true, changes below each watched URI also count.
	 */
	public h.e_2<b_2> queryCursors(
			final Uri uri,
			final String[] projection,
			final String selection,
			final String[] selectionArgs,
			final String sortOrder,
			boolean notifyForDescendants,
			List<Uri> uris) {
        // Only the supplier is passed on. The query runs each time a() is called on it.
        b_2 cursorSupplier = new b_2() {
            @Override
            public Cursor a() {
                return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            }
        };
        return h.e_2.a(QueryAction.create(this, uris, cursorSupplier, notifyForDescendants))
				.h()
				.a(scheduler)
				.h();
    }

	/**
	 * One ContentObserver is registered per URI. Each one is tied to the subscriber, so ending the
	 * subscription unregisters it.
	 */
	void observeChanges(List uris, b_2 cursorSupplier, boolean notifyForDescendants, k_2 subscriber) {
        final h.j.b_2 subject = h.j.b_2.m();

        for (Uri uri : (List<Uri>) uris) {
            // The handler's looper decides which thread onChange runs on.
            ContentObserver contentObserver = new ContentObserver(handler) {
				@Override
				public void onChange(boolean selfChange) {
					subject.a_(cursorSupplier);
				}
			};
            resolver.registerContentObserver(uri, notifyForDescendants, contentObserver);
            subscriber.a(h.k.e_2.a(UnregisterAction.create(this, contentObserver)));
        }

        // Change notifications are forwarded at most once per second.
        h.l subscription = subject
                .b(1, TimeUnit.SECONDS)
                .c(NotifyAction.create(subscriber));
        subscriber.a(h.k.e_2.a(UnsubscribeAction.create(subscription)));

        // The first value is sent only after the observers are registered, so a change that lands
        // between registering and the first read still raises a notification.
        subscriber.a_(cursorSupplier);
    }

	void unregisterObserver(ContentObserver observer) {
        resolver.unregisterContentObserver(observer);
    }

}
