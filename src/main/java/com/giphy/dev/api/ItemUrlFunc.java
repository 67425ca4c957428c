package com.giphy.dev.api;

import com.giphy.dev.model.collection.Collection2;

final class ItemUrlFunc implements h.c.f_2 {
  private static final ItemUrlFunc INSTANCE = new ItemUrlFunc();

  private ItemUrlFunc() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Maps each Collection2 to the list from getPresets.
   */
  @Override public Object a(Object collection2) {
    return ((Collection2) collection2).getPresets();
  }
}
