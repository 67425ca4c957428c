/*
 * Holds an activity and its application content resolver for subclasses, and asks the system media
 * scanner to scan a file by broadcasting the scan intent through the activity.
 */
package com.giphy.dev.capture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

abstract class MediaScannerBase {

	final Activity activity;
	final ContentResolver contentResolver;

	MediaScannerBase(Activity activity) {
		this.activity = activity;
		contentResolver = activity.getApplicationContext().getContentResolver();
	}

	void scanFile(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		activity.sendBroadcast(intent);
	}

}
