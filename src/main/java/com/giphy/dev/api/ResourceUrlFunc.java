package com.giphy.dev.api;

final class ResourceUrlFunc implements h.c.f_2 {
  private final ApiBase repository;

  private ResourceUrlFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static h.c.f_2 create(ApiBase repository) {
    return new ResourceUrlFunc(repository);
  }

  /**
   * Maps a media id string to its cache file through repository.getCacheFile.
   */
  @Override public Object a(Object mediaId) {
    return repository.getCacheFile((String) mediaId);
  }
}
