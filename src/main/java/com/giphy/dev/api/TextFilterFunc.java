package com.giphy.dev.api;

import com.giphy.dev.utils.CommonUtils;

final class TextFilterFunc implements h.c.f_2 {
  private static final TextFilterFunc INSTANCE = new TextFilterFunc();

  private TextFilterFunc() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Keeps non-empty strings; same check as TextValidateFunc and TextNormalizeFunc.
   */
  @Override public Object a(Object name) {
    return CommonUtils.isNotEmpty((CharSequence) (String) name);
  }
}
