/*
 * A stateless shared Func1 that reduces a File to its bare name without the directory;
 * downloadSticker uses it to emit only the cached file's name.
 */
package com.giphy.dev.api;

import java.io.File;

final class FileNameExtractor implements rx.functions.Func1<File, String> {

	@Override
	public String call(final File file) {
		return file.getName();
	}

	private FileNameExtractor() {
		// no instances
	}

	public static rx.functions.Func1<File, String> getInstance() {
		return INSTANCE;
	}

	private static final FileNameExtractor INSTANCE = new FileNameExtractor();
}
