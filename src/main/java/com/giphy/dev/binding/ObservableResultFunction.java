/*
 * Adapter that casts its argument to h.e_2 and returns, unchanged, whatever the static
 * CameraPresenter.observeResult gives for it and the stored presenter.
 */
package com.giphy.dev.binding;

final class ObservableResultFunction implements h.c.f_2 {

  private final CameraPresenter presenter;

  private ObservableResultFunction(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.f_2 create(CameraPresenter presenter) {
    return new ObservableResultFunction(presenter);
  }

  @Override public Object a(Object arg) {
    return CameraPresenter.observeResult(presenter, (h.e_2) arg);
  }
}
