package com.giphy.dev.api;

final class CacheClearAction implements h.c.a_2 {
  private final ApiBase repository;

  private CacheClearAction(ApiBase repository) {
    this.repository = repository;
  }

  public static h.c.a_2 create(ApiBase repository) {
    return new CacheClearAction(repository);
  }

  /**
   * Takes no input; the cleanup is entirely up to repository.cleanDownloads.
   */
  @Override public void a() {
    repository.cleanDownloads();
  }
}
