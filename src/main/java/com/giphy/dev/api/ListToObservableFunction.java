/*
 * Lets compareLists turn the single difference list into a stream of its presets through flatMap,
 * so each preset can be flagged and counted. The unchecked cast throws ClassCastException if
 * anything other than an Iterable arrives.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Preset;

/**
 * A stateless singleton that passes a preset list to rx.Observable.from.
 */
final class ListToObservableFunction implements rx.functions.Func1 {
  private static final ListToObservableFunction INSTANCE = new ListToObservableFunction();

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  private ListToObservableFunction() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object call(Object o) {
    return (Object) rx.Observable.from((Iterable<Preset>) o);
  }
}
