package com.giphy.dev.binding;

import com.giphy.dev.event.TermsOfServiceEvent;

/**
 * Passes each item, which must be a TermsOfServiceEvent, to presenter.onSimpleEvent on arrival.
 */
final class SimpleEventConsumer implements rx.functions.Action1 {

  private final CameraPresenter presenter;

  private SimpleEventConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(CameraPresenter presenter) {
    return new SimpleEventConsumer(presenter);
  }

  @Override public void call(Object item) {
    presenter.onSimpleEvent((TermsOfServiceEvent) item);
  }
}
