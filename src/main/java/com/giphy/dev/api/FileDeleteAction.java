/*
 * A single shared action that deletes each File it receives and ignores the boolean that
 * File.delete returns.
 */
package com.giphy.dev.api;

import java.io.File;

final class FileDeleteAction implements rx.functions.Action1 {
  private static final FileDeleteAction INSTANCE = new FileDeleteAction();

  private FileDeleteAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object file) {
    ((File) file).delete();
  }
}
