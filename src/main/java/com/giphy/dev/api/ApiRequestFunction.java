/*
 * Wraps ApiBase.mapToFiles as an RxJava Transformer, so a stream of strings can be turned into a
 * stream of files inside a compose() call.
 */
package com.giphy.dev.api;

import java.io.File;

import rx.Observable;

final class ApiRequestFunction implements Observable.Transformer<String, File> {
  private final ApiBase api;

  private ApiRequestFunction(ApiBase api) {
    this.api = api;
  }

  public static Observable.Transformer<String, File> create(ApiBase api) {
    return new ApiRequestFunction(api);
  }

  @Override public Observable<File> call(Observable<String> responses) {
    return api.mapToFiles(responses);
  }
}
