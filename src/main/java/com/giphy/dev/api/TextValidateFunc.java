package com.giphy.dev.api;

import com.giphy.dev.utils.CommonUtils;

final class TextValidateFunc implements h.c.f_2 {
  private static final TextValidateFunc INSTANCE = new TextValidateFunc();

  private TextValidateFunc() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * True for non-empty text; any CharSequence other than String fails the cast.
   */
  @Override public Object a(Object input) {
    return CommonUtils.isNotEmpty((CharSequence) (String) input);
  }
}
