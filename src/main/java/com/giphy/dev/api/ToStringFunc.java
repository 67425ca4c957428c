package com.giphy.dev.api;

final class ToStringFunc implements h.c.f_2 {
  private static final ToStringFunc INSTANCE = new ToStringFunc();

  private ToStringFunc() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Accepts any CharSequence and yields a String of its current contents.
   */
  @Override public Object a(Object s) {
    return ((CharSequence) s).toString();
  }
}
