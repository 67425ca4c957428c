/*
 * Holds a Catalog and a ResponseLastModified, and passes each emitted Boolean to
 * ApiBase.onSettingsLoaded together with them. The constructor takes the Catalog before the
 * request, the reverse of SaveAction, and each emitted value must be a Boolean.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Catalog;

final class SaveFlagAction implements rx.functions.Action1 {
  private final ApiBase repository;
  private final Catalog item;
  private final ResponseLastModified request;

  private SaveFlagAction(ApiBase repository, Catalog item, ResponseLastModified request) {
    this.repository = repository;
    this.item = item;
    this.request = request;
  }

  public static rx.functions.Action1 create(ApiBase repository, Catalog item, ResponseLastModified request) {
    return new SaveFlagAction(repository, item, request);
  }

  @Override public void call(Object aBoolean) {
    repository.onSettingsLoaded(item, request, (Boolean) aBoolean);
  }
}
