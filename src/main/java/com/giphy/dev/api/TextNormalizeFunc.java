/*
 * Returns the result of CommonUtils.isNotEmpty for the input String, the same test that
 * TextFilterFunc applies. The string itself is never returned or changed.
 */
package com.giphy.dev.api;

import com.giphy.dev.utils.CommonUtils;

final class TextNormalizeFunc implements rx.functions.Func1 {
  private static final TextNormalizeFunc INSTANCE = new TextNormalizeFunc();

  private TextNormalizeFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object name) {
    return CommonUtils.isNotEmpty((CharSequence) (String) name);
  }
}
