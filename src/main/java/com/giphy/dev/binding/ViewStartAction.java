/*
 * RxJava Action0 whose no-argument call runs resetFilter on the stored CameraPresenter; create is
 * the only way to build one.
 */
package com.giphy.dev.binding;

final class ViewStartAction implements rx.functions.Action0 {

  private final CameraPresenter presenter;

  private ViewStartAction(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action0 create(CameraPresenter presenter) {
    return new ViewStartAction(presenter);
  }

  @Override public void call() {
    presenter.resetFilter();
  }
}
