/*
 * A single shared predicate that is true for any String that CommonUtils.isNotEmpty accepts. Any
 * CharSequence that is not a String fails the cast.
 */
package com.giphy.dev.api;

import com.giphy.dev.utils.CommonUtils;

final class TextFilterFunc implements rx.functions.Func1 {
  private static final TextFilterFunc INSTANCE = new TextFilterFunc();

  private TextFilterFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object name) {
    return CommonUtils.isNotEmpty((CharSequence) (String) name);
  }
}
