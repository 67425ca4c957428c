package com.giphy.dev.api;

final class MediaItemFunc implements h.c.f_2 {
  private final ApiBase repository;

  private MediaItemFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static h.c.f_2 create(ApiBase repository) {
    return new MediaItemFunc(repository);
  }

  /**
   * Maps each ResponseLastModified to the chain from repository.createFetchChain.
   */
  @Override public Object a(Object wrapper) {
    return repository.createFetchChain((ResponseLastModified) wrapper);
  }
}
