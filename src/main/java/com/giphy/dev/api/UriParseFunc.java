package com.giphy.dev.api;

import android.net.Uri;

final class UriParseFunc implements h.c.f_2 {
  private static final UriParseFunc INSTANCE = new UriParseFunc();

  private UriParseFunc() {}

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Parses a String into a Uri; the argument must be a String.
   */
  @Override public Object a(Object s) {
    return Uri.parse((String) s);
  }
}
