package com.giphy.dev.binding;

import com.giphy.dev.model.collection.Collection2;

/**
 * Stateless singleton mapping a Collection2 to its card URL; other types fail.
 */
final class ModelItemIdFunction implements h.c.f_2 {

  private static final ModelItemIdFunction INSTANCE = new ModelItemIdFunction();

  private ModelItemIdFunction() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  @Override public Object a(Object arg) {
    return ((Collection2) arg).getCardURL();
  }
}
