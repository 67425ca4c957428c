package com.giphy.dev.binding;

import java.util.List;

/**
 * Maps each List to presenter.isEditing for it; other types fail the cast.
 */
final class ListMappingFunction implements h.c.f_2 {

  private final CameraPresenter presenter;

  private ListMappingFunction(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.f_2 create(CameraPresenter presenter) {
    return new ListMappingFunction(presenter);
  }

  @Override public Object a(Object arg) {
    return presenter.isEditing((List) arg);
  }
}
