package com.giphy.dev.capture;

import com.giphy.dev.capture.MediaStoreView.MediaStoreException;
import com.giphy.dev.model.ExportResult;

/**
 * Holds one export together with its dispose callback and its error handler. All three are fixed
 * at construction.
 */
class ScanRequest {

	final ExportResult model;
	final h.c.b_2<MediaStoreException> errorHandler;
	final h.c.a_2 onDispose;

	public ScanRequest(ExportResult model, h.c.a_2 onDispose, h.c.b_2<MediaStoreException> errorHandler) {
		this.model = model;
		this.onDispose = onDispose;
		this.errorHandler = errorHandler;
	}

}
