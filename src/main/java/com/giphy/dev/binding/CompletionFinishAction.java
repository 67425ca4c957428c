/*
 * Adapter whose no-argument method a calls onFinished on the stored CapturePresenter; instances
 * are built only through the static create factory.
 */
package com.giphy.dev.binding;

final class CompletionFinishAction implements h.c.a_2 {

  private final CapturePresenter presenter;

  private CompletionFinishAction(CapturePresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.a_2 create(CapturePresenter presenter) {
    return new CompletionFinishAction(presenter);
  }

  @Override public void a() {
    presenter.onFinished();
  }
}
