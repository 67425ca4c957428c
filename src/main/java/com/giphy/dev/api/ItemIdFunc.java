/*
 * A single shared mapper from a Catalog to the result of its getCollections method. Any other
 * input fails the cast.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Catalog;

final class ItemIdFunc implements rx.functions.Func1 {
  private static final ItemIdFunc INSTANCE = new ItemIdFunc();

  private ItemIdFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object item) {
    return ((Catalog) item).getCollections();
  }
}
