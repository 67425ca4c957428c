/*
 * A single shared mapper that parses each String with Uri.parse. It builds a Uri object without
 * checking that the string is valid.
 */
package com.giphy.dev.api;

import android.net.Uri;

final class UriParseFunc implements rx.functions.Func1 {
  private static final UriParseFunc INSTANCE = new UriParseFunc();

  private UriParseFunc() {}

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object s) {
    return Uri.parse((String) s);
  }
}
