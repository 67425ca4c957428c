/*
 * RxJava Func1 that casts each item to a String and returns loader.loadBitmapAsync for it, so
 * every emitted string becomes the loader's result.
 */
package com.giphy.dev.binding;

import com.giphy.dev.ui.thumbnail.ImageLoader;

final class SearchQueryFunction implements rx.functions.Func1 {

  private final ImageLoader loader;

  private SearchQueryFunction(ImageLoader loader) {
    this.loader = loader;
  }

  public static rx.functions.Func1 create(ImageLoader loader) {
    return new SearchQueryFunction(loader);
  }

  @Override public Object call(Object arg) {
    return loader.loadBitmapAsync((String) arg);
  }
}
