package com.giphy.dev.api;

final class ResponseMapFunc implements rx.Observable.Transformer {
  private final ApiBase repository;

  private ResponseMapFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static rx.Observable.Transformer create(ApiBase repository) {
    return new ResponseMapFunc(repository);
  }

  /**
   * Takes the whole rx.Observable argument at once and returns repository.mapResponses of it.
   */
  @Override public Object call(Object observable) {
    return repository.mapToFiles((rx.Observable) observable);
  }
}
