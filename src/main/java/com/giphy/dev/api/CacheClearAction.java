/*
 * Wraps ApiBase.cleanDownloads as an Rx action that takes no arguments, so a stream can clear
 * downloads as a side effect.
 */
package com.giphy.dev.api;

final class CacheClearAction implements rx.functions.Action0 {
  private final ApiBase repository;

  private CacheClearAction(ApiBase repository) {
    this.repository = repository;
  }

  public static rx.functions.Action0 create(ApiBase repository) {
    return new CacheClearAction(repository);
  }

  @Override public void call() {
    repository.cleanDownloads();
  }
}
