/*
 * A stateless Func1 with one shared instance that turns the array from File.listFiles into a List
 * through CommonUtils.asList, so syncSettings can zip it with the catalog keys.
 */
package com.giphy.dev.api;

import com.giphy.dev.utils.CommonUtils;

import java.io.File;
import java.util.List;

final class FileArrayToListMapper implements rx.functions.Func1<File[], List<File>> {

	@Override
	public List<File> call(final File[] files) {
		return CommonUtils.asList(files);
	}

	private FileArrayToListMapper() {
		// no instances
	}

	public static rx.functions.Func1<File[], List<File>> getInstance() {
		return INSTANCE;
	}

	private static final FileArrayToListMapper INSTANCE = new FileArrayToListMapper();
}
