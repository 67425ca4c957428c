/*
 * Adapter that casts each item to TweetMediaDescriptor and forwards it to onTweetMedia on the
 * stored CapturePresenter; items of another type throw ClassCastException.
 */
package com.giphy.dev.binding;

import com.giphy.dev.model.TweetMediaDescriptor;

final class TweetMediaConsumer implements h.c.b_2 {

  private final CapturePresenter presenter;

  private TweetMediaConsumer(CapturePresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CapturePresenter presenter) {
    return new TweetMediaConsumer(presenter);
  }

  @Override public void a(Object item) {
    presenter.onTweetMedia((TweetMediaDescriptor) item);
  }
}
