package com.giphy.dev.api;

import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.model.collection.UrlSource;

final class PresetFetchFunc implements h.c.f_2 {
  private final ApiBase repository;

  private PresetFetchFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static h.c.f_2 create(ApiBase repository) {
    return new PresetFetchFunc(repository);
  }

  /**
   * Same fetch as MediaModelFunc, but the element must be a Preset that is also a UrlSource.
   */
  @Override public Object a(Object url) {
    return repository.fetchSource((UrlSource) (Preset) url);
  }
}
