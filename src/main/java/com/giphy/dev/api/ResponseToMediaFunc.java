package com.giphy.dev.api;

final class ResponseToMediaFunc implements h.c.f_2 {
  private final ApiBase repository;

  private ResponseToMediaFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static h.c.f_2 create(ApiBase repository) {
    return new ResponseToMediaFunc(repository);
  }

  /**
   * Maps each response to repository.parseResponse; the argument must be an e.ab.
   */
  @Override public Object a(Object response) {
    return repository.parseResponse((e.ab) response);
  }
}
