package com.giphy.dev.api;

import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.model.collection.UrlSource;

import rx.functions.Func1;

/**
 * Stateless mapper from a preset to its URL source, exposed as one shared instance.
 */
final class ResponseIdFunction implements Func1<Preset, UrlSource> {
  private static final ResponseIdFunction INSTANCE = new ResponseIdFunction();

  @Override public UrlSource call(Preset item) {
    return item.getUrls();
  }

  private ResponseIdFunction() {
  }

  public static Func1<Preset, UrlSource> getInstance() {
    return INSTANCE;
  }
}
