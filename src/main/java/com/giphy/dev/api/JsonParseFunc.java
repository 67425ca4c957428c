package com.giphy.dev.api;

final class JsonParseFunc implements rx.functions.Func1 {
  private static final JsonParseFunc INSTANCE = new JsonParseFunc();

  private JsonParseFunc() {}

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  /**
   * The input must be a String; parsing is left entirely to okhttp3.HttpUrl.parse.
   */
  @Override public Object call(Object s) {
    return okhttp3.HttpUrl.parse((String) s);
  }
}
