/*
 * Turns each List into an Observable that emits the list's elements in order, so a stream can
 * flatten lists into single items.
 */
package com.giphy.dev.api;

import java.util.List;

final class ListToIterableFunc implements rx.functions.Func1 {
  private static final ListToIterableFunc INSTANCE = new ListToIterableFunc();

  private ListToIterableFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object paths) {
    return rx.Observable.from((Iterable) (List) paths);
  }
}
