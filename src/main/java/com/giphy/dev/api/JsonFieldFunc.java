package com.giphy.dev.api;

final class JsonFieldFunc implements h.c.f_2 {
  private static final JsonFieldFunc INSTANCE = new JsonFieldFunc();

  private JsonFieldFunc() {}

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * hashUrl is static and needs no repository, so one shared instance suffices.
   */
  @Override public Object a(Object url) {
    return ApiBase.hashUrl((e.s) url);
  }
}
