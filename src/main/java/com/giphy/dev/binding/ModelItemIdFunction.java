/*
 * Stateless RxJava Func1, shared as one instance, that maps each Collection2 to the value of its
 * getCardURL, dropping the rest of the item.
 */
package com.giphy.dev.binding;

import com.giphy.dev.model.collection.Collection2;

final class ModelItemIdFunction implements rx.functions.Func1 {

  private static final ModelItemIdFunction INSTANCE = new ModelItemIdFunction();

  private ModelItemIdFunction() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object arg) {
    return ((Collection2) arg).getCardURL();
  }
}
