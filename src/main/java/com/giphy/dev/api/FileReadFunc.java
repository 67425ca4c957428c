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
   * Reads a File through the static ApiBase.readFile; no instance state is needed.
   */
  @Override public Object call(Object file) {
    return ApiBase.readFile((File) file);
  }
}
