package com.giphy.dev.api;

final class LookupKeyFunc implements rx.functions.Func1 {
  private static final LookupKeyFunc INSTANCE = new LookupKeyFunc();

  private LookupKeyFunc() {}

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  /**
   * Maps a URL string to its lookup key via the static ApiBase.toKey.
   */
  @Override public Object call(Object url) {
    return ApiBase.toKey((String) url);
  }
}
