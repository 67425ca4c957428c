/*
 * Captures one ApiBase together with a name, a target File and a UrlSource, and calls
 * ApiBase.downloadThen with them only when call() runs. The arguments are fixed at creation, so
 * each call repeats exactly the same request.
 */
package com.giphy.dev.api;

import java.io.File;

import com.giphy.dev.model.collection.UrlSource;

import java.util.concurrent.Callable;

final class FileSaveCallable implements Callable {
  private final ApiBase repository;
  private final String name;
  private final File file;
  private final UrlSource type;

  private FileSaveCallable(ApiBase repository, String name, File file, UrlSource type) {
    this.repository = repository;
    this.name = name;
    this.file = file;
    this.type = type;
  }

  public static Callable create(ApiBase repository, String name, File file, UrlSource type) {
    return new FileSaveCallable(repository, name, file, type);
  }

  @Override public Object call() throws Exception {
    return repository.downloadThen(name, file, type);
  }
}
