package com.giphy.dev.api;

final class ResponseToMediaFunc implements rx.functions.Func1 {
  private final ApiBase repository;

  private ResponseToMediaFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static rx.functions.Func1 create(ApiBase repository) {
    return new ResponseToMediaFunc(repository);
  }

  /**
   * Maps each response to repository.parseResponse; the argument must be an okhttp3.Response.
   */
  @Override public Object call(Object response) {
    return repository.parseResponse((okhttp3.Response) response);
  }
}
