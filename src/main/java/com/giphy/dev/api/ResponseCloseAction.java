package com.giphy.dev.api;

final class ResponseCloseAction implements h.c.a_2 {
  private final e.ab response;

  private ResponseCloseAction(e.ab response) {
    this.response = response;
  }

  public static h.c.a_2 create(e.ab response) {
    return new ResponseCloseAction(response);
  }

  /**
   * Closes the response captured at creation each time the action runs.
   */
  @Override public void a() {
    response.close();
  }
}
