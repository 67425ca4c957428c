package com.giphy.dev.api;

final class JsonFieldFunc implements rx.functions.Func1 {
  private static final JsonFieldFunc INSTANCE = new JsonFieldFunc();

  private JsonFieldFunc() {}

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  /**
   * isValidUrl is static and needs no repository, so one shared instance suffices.
   */
  @Override public Object call(Object url) {
    return ApiBase.isValidUrl((okhttp3.HttpUrl) url);
  }
}
