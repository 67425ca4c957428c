/*
 * Stateless singleton Action1, used by deleteFiles, that calls delete on each File it receives.
 */
package com.giphy.dev.api;

import java.io.File;

final class FileDeleteAction2 implements rx.functions.Action1 {
  private static final FileDeleteAction2 INSTANCE = new FileDeleteAction2();

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  private FileDeleteAction2() {
  }

  @Override
  public void call(Object o) {
    ((File) o).delete();
  }
}
