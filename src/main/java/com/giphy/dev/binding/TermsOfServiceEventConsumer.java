/*
 * Adapts CameraPresenter.onTermsOfServiceEvent to RxJava's raw Action1 so it can be given to
 * subscribe.
 */
package com.giphy.dev.binding;

import com.giphy.dev.event.TermsOfServiceEvent;

/**
 * Passes each item, which must be a TermsOfServiceEvent, to presenter.onTermsOfServiceEvent on
 * arrival.
 */
final class TermsOfServiceEventConsumer implements rx.functions.Action1 {

  private final CameraPresenter presenter;

  private TermsOfServiceEventConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(CameraPresenter presenter) {
    return new TermsOfServiceEventConsumer(presenter);
  }

  @Override public void call(Object item) {
    // A null item passes the cast and reaches the presenter as null; an item of any other type
    // throws ClassCastException.
    presenter.onTermsOfServiceEvent((TermsOfServiceEvent) item);
  }
}
