package com.giphy.dev.api;

import java.io.File;

final class FileReadFunc implements rx.functions.Func1 {
  private static final FileReadFunc INSTANCE = new FileReadFunc();

  private FileReadFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  /**
   * Tests a File through the static ApiBase.isNotFile; no instance state is needed.
   */
  @Override public Object call(Object file) {
    return ApiBase.isNotFile((File) file);
  }
}
