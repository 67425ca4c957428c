/*
 * A single shared mapper from a Collection2 to the result of its getPresets method. It holds no
 * state, so one instance serves every stream.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Collection2;

final class ItemUrlFunc implements rx.functions.Func1 {
  private static final ItemUrlFunc INSTANCE = new ItemUrlFunc();

  private ItemUrlFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object collection2) {
    return ((Collection2) collection2).getPresets();
  }
}
