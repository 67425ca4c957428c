/*
 * Stateless adapter, shared as one instance, whose method a casts its argument to List and returns
 * the static CameraPresenter.mergeLists result for it.
 */
package com.giphy.dev.binding;

import java.util.List;

final class ListMergeFunction implements h.c.f_2 {

  private static final ListMergeFunction INSTANCE = new ListMergeFunction();

  private ListMergeFunction() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  @Override public Object a(Object arg) {
    return CameraPresenter.mergeLists((List) arg);
  }
}
