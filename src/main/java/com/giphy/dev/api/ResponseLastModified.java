package com.giphy.dev.api;

import java.util.Date;

class ResponseLastModified {
  public okhttp3.Response getResponse() {
    return response;
  }

  private final okhttp3.Response response;
  private final Date lastModified;

  ResponseLastModified(okhttp3.Response response) {
    this.response = response;
    lastModified = response.headers().getDate("Last-Modified");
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
