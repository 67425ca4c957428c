package com.giphy.dev.api;

import android.net.Uri;

final class UriLastSegmentFunc implements h.c.f_2 {
  private static final UriLastSegmentFunc INSTANCE = new UriLastSegmentFunc();

  private UriLastSegmentFunc() {}

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Yields null when the Uri has no path segments.
   */
  @Override public Object a(Object uri) {
    return ((Uri) uri).getLastPathSegment();
  }
}
