/*
 * Maps a Preset to ApiBase.fetchSource, passing it as a UrlSource, just as MediaModelFunc does for
 * Collection2. The input must be a Preset that is also a UrlSource.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.model.collection.UrlSource;

final class PresetFetchFunc implements rx.functions.Func1 {
  private final ApiBase repository;

  private PresetFetchFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static rx.functions.Func1 create(ApiBase repository) {
    return new PresetFetchFunc(repository);
  }

  @Override public Object call(Object url) {
    return repository.fetchSource((UrlSource) (Preset) url);
  }
}
