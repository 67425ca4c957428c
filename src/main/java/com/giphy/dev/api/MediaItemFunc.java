/*
 * Holds one ApiBase and maps each ResponseLastModified to ApiBase.createFetchChain. Any input of
 * another type fails the cast.
 */
package com.giphy.dev.api;

final class MediaItemFunc implements rx.functions.Func1 {
  private final ApiBase repository;

  private MediaItemFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static rx.functions.Func1 create(ApiBase repository) {
    return new MediaItemFunc(repository);
  }

  @Override public Object call(Object wrapper) {
    return repository.createFetchChain((ResponseLastModified) wrapper);
  }
}
