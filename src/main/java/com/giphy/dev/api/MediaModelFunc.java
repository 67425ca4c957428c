package com.giphy.dev.api;

import com.giphy.dev.model.collection.Collection2;
import com.giphy.dev.model.collection.UrlSource;

final class MediaModelFunc implements h.c.f_2 {
  private final ApiBase repository;

  private MediaModelFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static h.c.f_2 create(ApiBase repository) {
    return new MediaModelFunc(repository);
  }

  @Override public Object a(Object value) {
    // The value is cast to Collection2 and then UrlSource, so it must be both types.
    return repository.fetchSource((UrlSource) (Collection2) value);
  }
}
