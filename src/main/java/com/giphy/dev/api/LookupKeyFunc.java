package com.giphy.dev.api;

final class LookupKeyFunc implements h.c.f_2 {
  private static final LookupKeyFunc INSTANCE = new LookupKeyFunc();

  private LookupKeyFunc() {}

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Maps a URL string to its lookup key via the static ApiBase.toKey.
   */
  @Override public Object a(Object url) {
    return ApiBase.toKey((String) url);
  }
}
