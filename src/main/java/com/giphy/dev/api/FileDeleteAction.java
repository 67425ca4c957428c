package com.giphy.dev.api;

import java.io.File;

final class FileDeleteAction implements h.c.b_2 {
  private static final FileDeleteAction INSTANCE = new FileDeleteAction();

  private FileDeleteAction() {
  }

  public static h.c.b_2 getInstance() {
    return INSTANCE;
  }

  /**
   * The result of delete is not checked, so a failed delete passes silently.
   */
  @Override public void a(Object file) {
    ((File) file).delete();
  }
}
