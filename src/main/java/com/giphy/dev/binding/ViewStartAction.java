package com.giphy.dev.binding;

/**
 * Calls presenter.resetFilter each time it runs; it holds no other state.
 */
final class ViewStartAction implements h.c.a_2 {

  private final CameraPresenter presenter;

  private ViewStartAction(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.a_2 create(CameraPresenter presenter) {
    return new ViewStartAction(presenter);
  }

  @Override public void a() {
    presenter.resetFilter();
  }
}
