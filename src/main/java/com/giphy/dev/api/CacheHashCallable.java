/*
 * Delays ApiBase.listStickerFiles until call() runs. The listing then happens on the thread that
 * invokes it, and every call lists the files again.
 */
package com.giphy.dev.api;

import java.util.concurrent.Callable;

final class CacheHashCallable implements Callable {
  private final ApiBase repository;

  private CacheHashCallable(ApiBase repository) {
    this.repository = repository;
  }

  public static Callable create(ApiBase repository) {
    return new CacheHashCallable(repository);
  }

  @Override public Object call() throws Exception {
    return repository.listStickerFiles();
  }
}
