/*
 * Adapter whose no-argument method a calls onCompleted on the stored CapturePresenter; instances
 * are built only through the static create factory.
 */
package com.giphy.dev.binding;

final class CompletionStartAction implements h.c.a_2 {

  private final CapturePresenter presenter;

  private CompletionStartAction(CapturePresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.a_2 create(CapturePresenter presenter) {
    return new CompletionStartAction(presenter);
  }

  @Override public void a() {
    presenter.onCompleted();
  }
}
