/*
 * Adapter whose no-argument method a calls onSharedSaved on the stored CameraPresenter; create
 * builds each instance.
 */
package com.giphy.dev.binding;

final class ViewStopAction implements h.c.a_2 {

  private final CameraPresenter presenter;

  private ViewStopAction(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.a_2 create(CameraPresenter presenter) {
    return new ViewStopAction(presenter);
  }

  @Override public void a() {
    presenter.onSharedSaved();
  }
}
