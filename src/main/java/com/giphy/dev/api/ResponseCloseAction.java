package com.giphy.dev.api;

final class ResponseCloseAction implements rx.functions.Action0 {
  private final e.ab response;

  private ResponseCloseAction(e.ab response) {
    this.response = response;
  }

  public static rx.functions.Action0 create(e.ab response) {
    return new ResponseCloseAction(response);
  }

  /**
   * Closes the response captured at creation each time the action runs.
   */
  @Override public void call() {
    response.close();
  }
}
