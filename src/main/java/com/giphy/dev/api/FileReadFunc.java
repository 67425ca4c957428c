package com.giphy.dev.api;

import java.io.File;

final class FileReadFunc implements h.c.f_2 {
  private static final FileReadFunc INSTANCE = new FileReadFunc();

  private FileReadFunc() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Reads a File through the static ApiBase.readFile; no instance state is needed.
   */
  @Override public Object a(Object file) {
    return ApiBase.readFile((File) file);
  }
}
