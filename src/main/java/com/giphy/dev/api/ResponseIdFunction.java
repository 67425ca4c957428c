/*
 * Stateless RxJava mapping function that takes a Preset and returns its url strings. Its output is
 * the same list type that ModelIdFunction produces from a Collection2.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.model.collection.UrlSource;

import java.util.List;

import rx.functions.Func1;

final class ResponseIdFunction implements Func1<Preset, List<String>> {
  private static final ResponseIdFunction INSTANCE = new ResponseIdFunction();

  @Override public List<String> call(Preset item) {
    return item.getUrls();
  }

  private ResponseIdFunction() {
  }

  public static Func1<Preset, List<String>> getInstance() {
    return INSTANCE;
  }
}
