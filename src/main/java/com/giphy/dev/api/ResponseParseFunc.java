package com.giphy.dev.api;

final class ResponseParseFunc implements h.c.f_2 {
  private final ApiBase repository;

  private ResponseParseFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static h.c.f_2 create(ApiBase repository) {
    return new ResponseParseFunc(repository);
  }

  /**
   * Keeps the repository because createRequestId is an instance method, unlike hashUrl.
   */
  @Override public Object a(Object url) {
    return repository.createRequestId((e.s) url);
  }
}
