package com.giphy.dev.api;

final class SaveResponseAction implements rx.functions.Action0 {
  private final ApiBase repository;
  private final e.e_2 subscription;
  private final e.ab response;

  private SaveResponseAction(ApiBase repository, e.e_2 subscription, e.ab response) {
    this.repository = repository;
    this.subscription = subscription;
    this.response = response;
  }

  public static rx.functions.Action0 create(ApiBase repository, e.e_2 subscription, e.ab response) {
    return new SaveResponseAction(repository, subscription, response);
  }

  /**
   * Subscription and response are fixed at creation; every run passes the same pair to
   * saveResponse.
   */
  @Override public void call() {
    repository.saveResponse(subscription, response);
  }
}
