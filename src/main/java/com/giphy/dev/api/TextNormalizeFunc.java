package com.giphy.dev.api;

import com.giphy.dev.utils.CommonUtils;

final class TextNormalizeFunc implements h.c.f_2 {
  private static final TextNormalizeFunc INSTANCE = new TextNormalizeFunc();

  private TextNormalizeFunc() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Only checks that the text is non-empty; the string itself is left unchanged.
   */
  @Override public Object a(Object name) {
    return CommonUtils.isNotEmpty((CharSequence) (String) name);
  }
}
