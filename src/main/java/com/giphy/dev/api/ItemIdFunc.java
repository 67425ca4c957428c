package com.giphy.dev.api;

import com.giphy.dev.model.collection.Catalog;

final class ItemIdFunc implements h.c.f_2 {
  private static final ItemIdFunc INSTANCE = new ItemIdFunc();

  private ItemIdFunc() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Maps a Catalog to its collections.
   */
  @Override public Object a(Object item) {
    return ((Catalog) item).getCollections();
  }
}
