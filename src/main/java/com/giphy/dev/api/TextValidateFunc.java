/*
 * A single shared predicate that returns CommonUtils.isNotEmpty for each input. The argument must
 * be a String, because it is cast to String first.
 */
package com.giphy.dev.api;

import com.giphy.dev.utils.CommonUtils;

final class TextValidateFunc implements rx.functions.Func1 {
  private static final TextValidateFunc INSTANCE = new TextValidateFunc();

  private TextValidateFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object input) {
    return CommonUtils.isNotEmpty((CharSequence) (String) input);
  }
}
