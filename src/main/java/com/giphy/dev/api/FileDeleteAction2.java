package com.giphy.dev.api;

import java.io.File;

/**
 * A stateless singleton that deletes each File it is given.
 */
final class FileDeleteAction2 implements h.c.b_2 {
  private static final FileDeleteAction2 INSTANCE = new FileDeleteAction2();

  public static h.c.b_2 getInstance() {
    return INSTANCE;
  }

  private FileDeleteAction2() {
  }

  @Override
  public void a(Object o) {
    ((File) o).delete();
  }
}
