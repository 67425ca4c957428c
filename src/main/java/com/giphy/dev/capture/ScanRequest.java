/*
 * Holder that bundles an export model with its dispose callback and error handler; the constructor
 * parameters follow the order used by MediaStoreView.load.
 */
package com.giphy.dev.capture;

import com.giphy.dev.capture.MediaStoreView.MediaStoreException;
import com.giphy.dev.model.ExportResult;

class ScanRequest {

	final ExportResult model;
	final rx.functions.Action1<MediaStoreException> errorHandler;
	final rx.functions.Action0 onDispose;

	public ScanRequest(ExportResult model, rx.functions.Action0 onDispose, rx.functions.Action1<MediaStoreException> errorHandler) {
		this.model = model;
		this.onDispose = onDispose;
		this.errorHandler = errorHandler;
	}

}
