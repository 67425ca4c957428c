/*
 * Adapts ApiBase.isEnabled into an RxJava predicate, so a stream of responses can be filtered by
 * what the api reports for each one.
 */
package com.giphy.dev.api;

import rx.Observable;
import rx.functions.Func1;

final class ApiCallFunction implements Func1<Object, Boolean> {
  private final ApiBase api;

  private ApiCallFunction(ApiBase api) {
    this.api = api;
  }

  public static Func1<Object, Boolean> create(ApiBase api) {
    return new ApiCallFunction(api);
  }

  @Override public Boolean call(Object response) {
    // Any element that is not a ResponseLastModified fails this cast with ClassCastException.
    return api.isEnabled((ResponseLastModified) response);
  }
}
