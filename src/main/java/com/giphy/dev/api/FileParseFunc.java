package com.giphy.dev.api;

import java.io.File;

final class FileParseFunc implements h.c.f_2 {
  private final ApiBase repository;

  private FileParseFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static h.c.f_2 create(ApiBase repository) {
    return new FileParseFunc(repository);
  }

  /**
   * Delegates to repository.isNotSettingsFile; a non-File argument throws ClassCastException.
   */
  @Override public Object a(Object file) {
    return repository.isNotSettingsFile((File) file);
  }
}
