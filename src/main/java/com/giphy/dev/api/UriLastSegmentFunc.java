/*
 * A single shared mapper from a Uri to its last path segment. For example, "a/b/cat.gif" gives
 * "cat.gif", and a Uri with no path gives null.
 */
package com.giphy.dev.api;

import android.net.Uri;

final class UriLastSegmentFunc implements rx.functions.Func1 {
  private static final UriLastSegmentFunc INSTANCE = new UriLastSegmentFunc();

  private UriLastSegmentFunc() {}

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object uri) {
    return ((Uri) uri).getLastPathSegment();
  }
}
