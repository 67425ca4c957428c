/*
 * Holds one ApiBase and maps each String media id to ApiBase.getCacheFile. The lookup runs
 * separately for each element when the function is called.
 */
package com.giphy.dev.api;

final class ResourceUrlFunc implements rx.functions.Func1 {
  private final ApiBase repository;

  private ResourceUrlFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static rx.functions.Func1 create(ApiBase repository) {
    return new ResourceUrlFunc(repository);
  }

  @Override public Object call(Object mediaId) {
    return repository.getCacheFile((String) mediaId);
  }
}
