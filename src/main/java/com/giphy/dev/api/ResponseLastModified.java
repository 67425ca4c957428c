package com.giphy.dev.api;

import java.util.Date;

class ResponseLastModified {
  public e.ab getResponse() {
    return response;
  }

  private final e.ab response;
  private final Date lastModified;

  ResponseLastModified(e.ab response) {
    this.response = response;
    lastModified = response.g().b("Last-Modified");
  }

  /**
   * A missing header counts as modified for any date, even though getLastModified reports a fixed
   * date then.
   */
  public boolean isModifiedSince(Date date) {
    return lastModified == null || lastModified.after(date);
  }

  // falls back to a fixed date when the response has no Last-Modified header
  Date getLastModified() {
    return lastModified != null
        ? lastModified
        : new Date(1483458344000L);
  }
}
