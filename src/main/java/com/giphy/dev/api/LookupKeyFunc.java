package com.giphy.dev.api;

final class LookupKeyFunc implements rx.functions.Func1 {
  private static final LookupKeyFunc INSTANCE = new LookupKeyFunc();

  private LookupKeyFunc() {}

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  /**
   * Maps a file name to its content Uri via the static ApiBase.toContentUri.
   */
  @Override public Object call(Object url) {
    return ApiBase.toContentUri((String) url);
  }
}
