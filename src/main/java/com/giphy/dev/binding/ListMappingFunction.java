/*
 * RxJava Func1 that casts each item to a List and returns whatever isEditing of the stored
 * CameraPresenter gives for that list, one result per emission.
 */
package com.giphy.dev.binding;

import java.util.List;

final class ListMappingFunction implements rx.functions.Func1 {

  private final CameraPresenter presenter;

  private ListMappingFunction(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Func1 create(CameraPresenter presenter) {
    return new ListMappingFunction(presenter);
  }

  @Override public Object call(Object arg) {
    return presenter.isEditing((List) arg);
  }
}
