/*
 * Fixes the name and the UrlSource at creation, and each File passed to call() supplies the last
 * argument of ApiBase.scheduleDownload. The File comes last here, whereas FileSaveCallable takes
 * it second.
 */
package com.giphy.dev.api;

import java.io.File;

import com.giphy.dev.model.collection.UrlSource;

final class FileSaveFunc implements rx.functions.Func1 {
  private final ApiBase repository;
  private final String name;
  private final UrlSource type;

  private FileSaveFunc(ApiBase repository, String name, UrlSource type) {
    this.repository = repository;
    this.name = name;
    this.type = type;
  }

  public static rx.functions.Func1 create(ApiBase repository,
                               String name,
                               UrlSource type) {
    return new FileSaveFunc(repository, name, type);
  }

  @Override public Object call(Object file) {
    return repository.scheduleDownload(name, type, (File) file);
  }
}
