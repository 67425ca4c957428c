package com.giphy.dev.api;

import java.beans.ConstructorProperties;

/**
 * Both fields are final and set only by the constructor.
 */
class DownloadResult {
  private final e.ab response;
  private final String extension;

  @ConstructorProperties({
    "response",
    "extension"
  })
  public DownloadResult(e.ab response, String extension) {
    this.response = response;
    this.extension = extension;
  }

  public e.ab getResponse() {
    return response;
  }

  public String getExtension() {
    return extension;
  }
}
