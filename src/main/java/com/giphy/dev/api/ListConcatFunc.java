/*
 * A single shared Rx function of two arguments that returns CommonUtils.difference of the
 * persisted list and then the cached list, in that order. Both arguments must be Lists.
 */
package com.giphy.dev.api;

import com.giphy.dev.utils.CommonUtils;

import java.util.List;

final class ListConcatFunc implements rx.functions.Func2 {
  private static final ListConcatFunc INSTANCE = new ListConcatFunc();

  private ListConcatFunc() {
  }

  public static rx.functions.Func2 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object persisted, Object cached) {
    return CommonUtils.difference((List) persisted, (List) cached);
  }
}
