package com.giphy.dev.api;

import rx.Observable;
import rx.functions.Func1;

final class ApiCallFunction implements Func1<Object, Observable<ResponseLastModified>> {
  private final MediaCache api;

  private ApiCallFunction(MediaCache api) {
    this.api = api;
  }

  public static Func1<Object, Observable<ResponseLastModified>> create(MediaCache api) {
    return new ApiCallFunction(api);
  }

  /**
   * Precondition: each item must be a ResponseLastModified, or the cast throws ClassCastException.
   */
  @Override public Observable<ResponseLastModified> call(Object response) {
    return api.isEnabled((ResponseLastModified) response);
  }
}
