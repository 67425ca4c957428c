/*
 * Stateless singleton Func1 that turns a File array into a list through CommonUtils.asList, so
 * deleteFiles can pass each file on separately with flatMapIterable.
 */
package com.giphy.dev.api;

import com.giphy.dev.utils.CommonUtils;
import java.io.File;

final class FileArrayToListFunction implements rx.functions.Func1 {
  private static final FileArrayToListFunction INSTANCE = new FileArrayToListFunction();

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  private FileArrayToListFunction() {
  }

  @Override
  public Object call(Object o) {
    return (Object) CommonUtils.asList((File[]) o);
  }
}
