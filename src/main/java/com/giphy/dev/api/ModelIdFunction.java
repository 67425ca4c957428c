/*
 * Stateless RxJava mapping function that takes a Collection2 and returns its url list. The private
 * constructor means callers always reuse the single instance from getInstance.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Collection2;
import com.giphy.dev.model.collection.UrlSource;

import java.util.List;

import rx.functions.Func1;

final class ModelIdFunction implements Func1<Collection2, List<String>> {
  private static final ModelIdFunction INSTANCE = new ModelIdFunction();

  @Override public List<String> call(Collection2 item) {
    return item.getUrls();
  }

  private ModelIdFunction() {
  }

  public static Func1<Collection2, List<String>> getInstance() {
    return INSTANCE;
  }
}
