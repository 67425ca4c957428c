/*
 * Two-argument adapter that casts the first argument to Uri and the second to String and calls
 * handleUri on the stored CameraPresenter in that order.
 */
package com.giphy.dev.binding;

import android.net.Uri;

final class UriStringConsumer implements h.c.c_2 {

  private final CameraPresenter presenter;

  private UriStringConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.c_2 create(CameraPresenter presenter) {
    return new UriStringConsumer(presenter);
  }

  @Override public void a(Object uri, Object searchTerm) {
    presenter.handleUri((Uri) uri, (String) searchTerm);
  }
}
