/*
 * Holds an ApiBase and one ResponseLastModified, and maps each Catalog to
 * ApiBase.createSettingsChain with that same request. The request is passed first and the Catalog
 * second.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Catalog;

final class MediaItemAddFunc implements rx.functions.Func1 {
  private final ApiBase repository;
  private final ResponseLastModified request;

  private MediaItemAddFunc(ApiBase repository, ResponseLastModified request) {
    this.repository = repository;
    this.request = request;
  }

  public static rx.functions.Func1 create(ApiBase repository, ResponseLastModified request) {
    return new MediaItemAddFunc(repository, request);
  }

  @Override public Object call(Object item) {
    return repository.createSettingsChain(request, (Catalog) item);
  }
}
