/*
 * Stateless adapter, shared as one instance, whose method a casts its argument to List and returns
 * the static CameraPresenter.flattenList result for it.
 */
package com.giphy.dev.binding;

import java.util.List;

final class ListFlattenFunction implements h.c.f_2 {

  private static final ListFlattenFunction INSTANCE = new ListFlattenFunction();

  private ListFlattenFunction() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  @Override public Object a(Object arg) {
    return CameraPresenter.flattenList((List) arg);
  }
}
