/*
 * Holds one ApiBase, one request and one Catalog, and runs ApiBase.persistSettings with them each
 * time the action fires. Nothing is saved at creation, and the values used are the ones captured
 * then.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Catalog;

final class SaveAction implements rx.functions.Action0 {
  private final ApiBase repository;
  private final ResponseLastModified request;
  private final Catalog item;

  private SaveAction(ApiBase repository, ResponseLastModified request, Catalog item) {
    this.repository = repository;
    this.request = request;
    this.item = item;
  }

  public static rx.functions.Action0 create(ApiBase repository, ResponseLastModified request, Catalog item) {
    return new SaveAction(repository, request, item);
  }

  @Override public void call() {
    repository.persistSettings(request, item);
  }
}
