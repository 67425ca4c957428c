/*
 * Holds an HTTP response and a file extension together, and neither can change after construction.
 * The ConstructorProperties annotation gives bean tools the names of both constructor arguments.
 */
package com.giphy.dev.api;

import java.beans.ConstructorProperties;

class DownloadResult {
  private final okhttp3.Response response;
  private final String extension;

  @ConstructorProperties({
    "response",
    "extension"
  })
  public DownloadResult(okhttp3.Response response, String extension) {
    this.response = response;
    this.extension = extension;
  }

  public okhttp3.Response getResponse() {
    return response;
  }

  public String getExtension() {
    return extension;
  }
}
