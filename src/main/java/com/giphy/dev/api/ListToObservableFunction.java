package com.giphy.dev.api;

import com.giphy.dev.model.collection.Preset;

/**
 * A stateless singleton that passes a preset list to h.e_2.a.
 */
final class ListToObservableFunction implements h.c.f_2 {
  private static final ListToObservableFunction INSTANCE = new ListToObservableFunction();

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  private ListToObservableFunction() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object a(Object o) {
    // The unchecked cast fails only when an element is used, not here.
    return (Object) h.e_2.a((Iterable<Preset>) o);
  }
}
