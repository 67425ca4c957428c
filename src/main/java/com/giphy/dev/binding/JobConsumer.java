/*
 * Adapter that casts each item to ExportResult and passes it with the stored CameraPresenter to
 * the static CameraPresenter.handleExportResult; no value comes back.
 */
package com.giphy.dev.binding;

import com.giphy.dev.model.ExportResult;

final class JobConsumer implements h.c.b_2 {

  private final CameraPresenter presenter;

  private JobConsumer(CameraPresenter presenter) {
    this.presenter = presenter;
  }

  public static h.c.b_2 create(CameraPresenter presenter) {
    return new JobConsumer(presenter);
  }

  @Override public void a(Object item) {
    CameraPresenter.handleExportResult(presenter, (ExportResult) item);
  }
}
