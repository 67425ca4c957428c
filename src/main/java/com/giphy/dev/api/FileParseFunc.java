/*
 * Holds one ApiBase and tests each incoming File with its isNotSettingsFile method. Any input that
 * is not a File fails the cast.
 */
package com.giphy.dev.api;

import java.io.File;

final class FileParseFunc implements rx.functions.Func1 {
  private final ApiBase repository;

  private FileParseFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static rx.functions.Func1 create(ApiBase repository) {
    return new FileParseFunc(repository);
  }

  @Override public Object call(Object file) {
    return repository.isNotSettingsFile((File) file);
  }
}
