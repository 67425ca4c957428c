package com.giphy.dev.api;

final class ResponseParseFunc implements rx.functions.Func1 {
  private final ApiBase repository;

  private ResponseParseFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static rx.functions.Func1 create(ApiBase repository) {
    return new ResponseParseFunc(repository);
  }

  /**
   * Keeps the repository because downloadSticker is an instance method, unlike isValidUrl.
   */
  @Override public Object call(Object url) {
    return repository.downloadSticker((okhttp3.HttpUrl) url);
  }
}
