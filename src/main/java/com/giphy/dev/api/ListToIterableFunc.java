package com.giphy.dev.api;

import java.util.List;

final class ListToIterableFunc implements h.c.f_2 {
  private static final ListToIterableFunc INSTANCE = new ListToIterableFunc();

  private ListToIterableFunc() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Casts the argument to List before handing it on as an Iterable.
   */
  @Override public Object a(Object paths) {
    return h.e_2.a((Iterable) (List) paths);
  }
}
