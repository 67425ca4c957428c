package com.giphy.dev.ui;

import android.content.Intent;

/**
 * An activity result kept until the activity can hand it on.
 */
class PendingActivityResult {
  private final int requestCode;
  private final int resultCode;
  private final Intent data;

  public PendingActivityResult(int requestCode, int resultCode, Intent data) {
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    this.data = data;
  }

  public int getRequestCode() {
    return requestCode;
  }

  public int getResultCode() {
    return resultCode;
  }

  public Intent getData() {
    return data;
  }
}
