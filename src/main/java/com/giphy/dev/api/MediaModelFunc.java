/*
 * Maps a Collection2 to ApiBase.fetchSource, passing it as a UrlSource. Because of the double
 * cast, the value must be a Collection2 that is also a UrlSource, or call() throws
 * ClassCastException.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Collection2;
import com.giphy.dev.model.collection.UrlSource;

final class MediaModelFunc implements rx.functions.Func1 {
  private final ApiBase repository;

  private MediaModelFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static rx.functions.Func1 create(ApiBase repository) {
    return new MediaModelFunc(repository);
  }

  @Override public Object call(Object value) {
    return repository.fetchSource((UrlSource) (Collection2) value);
  }
}
