package com.giphy.dev.api;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
  private static final CacheFileFilter INSTANCE = new CacheFileFilter();

  private CacheFileFilter() {
  }

  public static FilenameFilter getInstance() {
    return INSTANCE;
  }

  /**
   * Stateless adapter; the directory and name pass unchanged to the static ApiBase.isStickerFile.
   */
  @Override public boolean accept(File dir, String filename) {
    return ApiBase.isStickerFile(dir, filename);
  }
}
