/*
 * Adapter that casts its argument to Throwable and returns, unchanged, whatever the static
 * CameraPresenter.handleMappedError gives for it and the stored presenter.
 */
package com.giphy.dev.binding;

final class ErrorMappingFunction implements h.c.f_2 {

  private final CameraPresenter presenter;

  private ErrorMappingFunction(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.f_2 create(CameraPresenter presenter) {
    return new ErrorMappingFunction(presenter);
  }

  @Override public Object a(Object arg) {
    return CameraPresenter.handleMappedError(presenter, (Throwable) arg);
  }
}
