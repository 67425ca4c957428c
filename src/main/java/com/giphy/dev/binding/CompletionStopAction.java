/*
 * Adapter of the same shape: method a forwards to onCompleted on the stored CapturePresenter, and
 * create builds each instance.
 */
package com.giphy.dev.binding;

final class CompletionStopAction implements h.c.a_2 {

  private final CapturePresenter presenter;

  private CompletionStopAction(CapturePresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.a_2 create(CapturePresenter presenter) {
    return new CompletionStopAction(presenter);
  }

  @Override public void a() {
    presenter.onCompleted();
  }
}
