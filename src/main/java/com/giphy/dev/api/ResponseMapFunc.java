package com.giphy.dev.api;

final class ResponseMapFunc implements h.e_2.c_2 {
  private final ApiBase repository;

  private ResponseMapFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static h.e_2.c_2 create(ApiBase repository) {
    return new ResponseMapFunc(repository);
  }

  /**
   * Takes the whole h.e_2 argument at once and returns repository.mapResponses of it.
   */
  @Override public Object a(Object observable) {
    return repository.mapResponses((h.e_2) observable);
  }
}
