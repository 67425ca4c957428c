package com.giphy.dev.api;

final class JsonParseFunc implements h.c.f_2 {
  private static final JsonParseFunc INSTANCE = new JsonParseFunc();

  private JsonParseFunc() {}

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * The input must be a String; parsing is left entirely to e.s.e.
   */
  @Override public Object a(Object s) {
    return e.s.e((String) s);
  }
}
