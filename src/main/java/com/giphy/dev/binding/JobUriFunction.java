/*
 * Adapter that captures one ExportResult at creation and, for each String argument, returns
 * CameraPresenter.toJobUri of that result and string; no presenter is held.
 */
package com.giphy.dev.binding;

import com.giphy.dev.model.ExportResult;

final class JobUriFunction implements h.c.f_2 {

  private final ExportResult exportResult;

  private JobUriFunction(ExportResult exportResult) {
    this.exportResult = exportResult;
  }

  public static h.c.f_2 create(ExportResult exportResult) {
    return new JobUriFunction(exportResult);
  }

  @Override public Object a(Object arg) {
    return CameraPresenter.toJobUri(exportResult, (String) arg);
  }
}
