package com.giphy.dev.api;

import java.io.File;

import rx.Observable;

/**
 * Hands the whole response stream to the cache, which maps it to a stream of files.
 */
final class ApiRequestFunction implements Observable.Transformer<Response, File> {
  private final MediaCache api;

  private ApiRequestFunction(MediaCache api) {
    this.api = api;
  }

  public static Observable.Transformer<Response, File> create(MediaCache api) {
    return new ApiRequestFunction(api);
  }

  @Override public Observable<File> call(Observable<Response> responses) {
    return api.mapToFiles(responses);
  }
}
