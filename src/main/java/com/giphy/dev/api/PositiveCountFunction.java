package com.giphy.dev.api;

/**
 * A stateless singleton; zero or a negative count maps to false.
 */
final class PositiveCountFunction implements h.c.f_2 {
  private static final PositiveCountFunction INSTANCE = new PositiveCountFunction();

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  private PositiveCountFunction() {
  }

  @Override
  public Object a(Object o) {
    // A null input throws NullPointerException on unboxing.
    return (Object) (((Integer) o) > 0);
  }
}
