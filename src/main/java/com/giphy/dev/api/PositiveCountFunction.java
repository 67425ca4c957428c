/*
 * Stateless singleton Func1 that turns the Integer from count() into a Boolean: true for 1 or
 * more, false for 0.
 */
package com.giphy.dev.api;

final class PositiveCountFunction implements rx.functions.Func1 {
  private static final PositiveCountFunction INSTANCE = new PositiveCountFunction();

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  private PositiveCountFunction() {
  }

  @Override
  public Object call(Object o) {
    return (Object) (((Integer) o) > 0);
  }
}
