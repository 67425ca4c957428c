/*
 * Binds an okhttp3 Call and its Response to one ApiBase so that ApiBase.cancelAndClose can run on
 * them later. As an Action0 it needs no input, so it can run from a teardown hook such as
 * doOnUnsubscribe.
 */
package com.giphy.dev.api;

final class SaveResponseAction implements rx.functions.Action0 {
  private final ApiBase repository;
  private final okhttp3.Call subscription;
  private final okhttp3.Response response;

  private SaveResponseAction(ApiBase repository, okhttp3.Call subscription, okhttp3.Response response) {
    this.repository = repository;
    this.subscription = subscription;
    this.response = response;
  }

  public static rx.functions.Action0 create(ApiBase repository, okhttp3.Call subscription, okhttp3.Response response) {
    return new SaveResponseAction(repository, subscription, response);
  }

  /**
   * Subscription and response are fixed at creation; every run passes the same pair to
   * cancelAndClose.
   */
  @Override public void call() {
    repository.cancelAndClose(subscription, response);
  }
}
