/*
 * Holds one ApiBase and maps each String name to the result of its isNotInAssets method. The input
 * must be a String.
 */
package com.giphy.dev.api;

final class MediaIdFunc implements rx.functions.Func1 {
  private final ApiBase repository;

  private MediaIdFunc(ApiBase repository) {
    this.repository = repository;
  }

  public static rx.functions.Func1 create(ApiBase repository) {
    return new MediaIdFunc(repository);
  }

  @Override public Object call(Object name) {
    return repository.isNotInAssets((String) name);
  }
}
