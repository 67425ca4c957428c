/*
 * A single shared filename filter that passes the directory and the name unchanged to the static
 * ApiBase.isTempFile and returns its result.
 */
package com.giphy.dev.api;

import java.io.File;
import java.io.FilenameFilter;

final class TempFileFilter implements FilenameFilter {
  private static final TempFileFilter INSTANCE = new TempFileFilter();

  private TempFileFilter() {
  }

  public static FilenameFilter getInstance() {
    return INSTANCE;
  }

  @Override public boolean accept(File dir, String filename) {
    return ApiBase.isTempFile(dir, filename);
  }
}
