package com.giphy.dev.api;

final class MediaIdFunc implements h.c.f_2 {
  private final ApiBase repository;

  private MediaIdFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static h.c.f_2 create(ApiBase repository) {
    return new MediaIdFunc(repository);
  }

  /**
   * Keeps names that repository.isNotInAssets accepts.
   */
  @Override public Object a(Object name) {
    return repository.isNotInAssets((String) name);
  }
}
