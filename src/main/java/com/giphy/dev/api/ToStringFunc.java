/*
 * A single shared mapper that turns any CharSequence into a String with toString. A null input
 * throws NullPointerException.
 */
package com.giphy.dev.api;

final class ToStringFunc implements rx.functions.Func1 {
  private static final ToStringFunc INSTANCE = new ToStringFunc();

  private ToStringFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object s) {
    return ((CharSequence) s).toString();
  }
}
