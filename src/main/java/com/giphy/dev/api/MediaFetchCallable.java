/*
 * Delays ApiBase.downloadToCache for one source HttpUrl and one cache key until call() runs.
 * Nothing is fetched at creation, and any exception from downloadToCache passes out of call().
 */
package com.giphy.dev.api;

import java.util.concurrent.Callable;

final class MediaFetchCallable implements Callable {
  private final ApiBase repository;
  private final okhttp3.HttpUrl source;
  private final String key;

  private MediaFetchCallable(ApiBase repository, okhttp3.HttpUrl source, String key) {
    this.repository = repository;
    this.source = source;
    this.key = key;
  }

  public static Callable create(ApiBase repository, okhttp3.HttpUrl source, String key) {
    return new MediaFetchCallable(repository, source, key);
  }

  @Override public Object call() throws Exception {
    return repository.downloadToCache(source, key);
  }
}
