/*
 * Holds one okhttp3 Response and closes it when the action runs, which releases its body and its
 * connection.
 */
package com.giphy.dev.api;

final class ResponseCloseAction implements rx.functions.Action0 {
  private final okhttp3.Response response;

  private ResponseCloseAction(okhttp3.Response response) {
    this.response = response;
  }

  public static rx.functions.Action0 create(okhttp3.Response response) {
    return new ResponseCloseAction(response);
  }

  @Override public void call() {
    response.close();
  }
}
