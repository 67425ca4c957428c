/*
 * Publishes lists of readable media store items on an Rx subject. start() launches a background
 * HandlerThread and builds the query observable on its looper. load(), which needs start() to have
 * run first, runs the query on I/O threads, maps rows to MediaFile, drops unreadable items and
 * pushes lists to items(). release() cancels the query and quits the thread.
 */
package com.giphy.dev.capture;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Process;
import android.provider.MediaStore.Files.FileColumns;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Video;

import com.giphy.dev.MediaConstants;
import com.giphy.dev.model.MediaFile;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MediaStoreItemSource extends MediaScannerBase implements MediaItemSource {

	/**
	 * These are the columns that MediaItemCursorMapper reads.
	 */
	private static final String[] PROJECTION = {FileColumns._ID, FileColumns.MEDIA_TYPE, FileColumns.MIME_TYPE};
	private static final String[] DATA_PROJECTION = {FileColumns.DATA};

	private static String selection;
	private static List<Uri> uris;

	static {
		// The "store" build lists images only.
		if ("store".equals("store")) {
			// The selection matches rows whose media type is image, and only the external images
			// URI is watched for changes.
			selection = FileColumns.MEDIA_TYPE + "=" + FileColumns.MEDIA_TYPE_IMAGE;
			uris = Collections.singletonList(Media.EXTERNAL_CONTENT_URI);
		} else {
			selection = FileColumns.MEDIA_TYPE + "=" + FileColumns.MEDIA_TYPE_IMAGE + " or " + FileColumns.MEDIA_TYPE + "=" + FileColumns.MEDIA_TYPE_VIDEO;
			uris = Arrays.asList(Media.EXTERNAL_CONTENT_URI, Video.Media.EXTERNAL_CONTENT_URI);
		}
	}

	private final HandlerThread thread = new HandlerThread("MediaStoreObserverThread", Process.THREAD_PRIORITY_BACKGROUND);

	private MediaQueryObservable observer;
    private final rx.subjects.Subject<List<MediaFile>, List<MediaFile>> subject;
	private boolean subscribed;
    private rx.Subscription subscription;

    public MediaStoreItemSource(Activity activity) {
        super(activity);

        // As a daemon, the thread does not keep the process alive.
        thread.setDaemon(true);
        // release() calls unsubscribe() on the subscription, so it gets a value here in case load() never
        // runs.
        subject = rx.subjects.PublishSubject.create();
        subscription = rx.subscriptions.Subscriptions.unsubscribed();
    }

	@Override
	public void start() {
		thread.start();
		observer = new MediaQueryObservable(contentResolver, thread.getLooper());
	}

	@Override
	public void load() {
        // The subscribed flag makes repeated calls no-ops. Nothing resets it, so the query is set
        // up at most once for each instance.
        if (!subscribed) {
			rx.subjects.PublishSubject cursorSubject = rx.subjects.PublishSubject.create();
            // Results are sorted newest modified first. Mapping and filtering run on I/O threads.
            // buffer uses cursorSubject, which is given to the operator, as its boundary, so a
            // list reaches subject each time cursorSubject emits.
            subscription = observer
                    .queryCursors(MediaConstants.externalFilesUri, PROJECTION, selection, null, "date_modified DESC, datetaken DESC", true, uris)
                    .observeOn(rx.schedulers.Schedulers.io())
                    .lift(new CursorQueryOperator(new MediaItemCursorMapper(), cursorSubject))
					.filter(ItemValidityFunction.create(this))
                    .buffer(cursorSubject)
                    .subscribe((rx.Observer) subject);
            subscribed = true;
        }
    }

	/**
	 * An item counts as readable when the resolver can open an asset descriptor for its URI. The
	 * descriptor is closed at once, and any of the listed exceptions yields false.
	 */
	final boolean isReadable(MediaFile item) {
        try (AssetFileDescriptor asset = contentResolver.openTypedAssetFileDescriptor(item.getUri(), "*/*", null)) {
            return asset != null;
        } catch (IOException | NullPointerException | IllegalArgumentException | SQLiteException e) {
            return false;
        }
    }

	@Override
	public void scanItem(MediaFile item) {
		// The file path is read from the DATA column, and a scan is requested only when the query
		// returns at least one row.
		try (Cursor cursor = contentResolver.query(item.getUri(), DATA_PROJECTION, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(FileColumns.DATA);
				File file = new File(cursor.getString(index));
				scanFile(Uri.fromFile(file));
			}
		}
	}

	@Override
	public void release() {
        subscription.unsubscribe();
        thread.quit();
    }

	@Override
	public rx.Observable<List<MediaFile>> items() {
        // This returns the subject itself. PublishSubject does not replay, so subscribers attached
        // after a list was sent miss that list.
        return subject;
    }

}
