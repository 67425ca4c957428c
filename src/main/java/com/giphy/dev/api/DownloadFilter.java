/*
 * A shared filename filter that accepts each name ApiHelper.isStickerKey rejects; syncSettings
 * uses it to list the files it may prune.
 */
package com.giphy.dev.api;

import java.io.File;
import java.io.FilenameFilter;

final class DownloadFilter implements FilenameFilter {
	@Override public boolean accept(final File dir, final String name) {
		return !ApiHelper.isStickerKey(name);
	}

	private DownloadFilter() {
	}

	public static FilenameFilter getInstance() {
		return INSTANCE;
	}

	private static final DownloadFilter INSTANCE = new DownloadFilter();
}
