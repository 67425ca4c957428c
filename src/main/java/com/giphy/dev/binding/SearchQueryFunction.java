package com.giphy.dev.binding;

import com.giphy.dev.ui.thumbnail.ImageLoader;

/**
 * Maps each string to the result of loader.loadBitmapAsync; non-strings fail the cast.
 */
final class SearchQueryFunction implements h.c.f_2 {

  private final ImageLoader loader;

  private SearchQueryFunction(ImageLoader loader) {
    this.loader = loader;
  }

  public static h.c.f_2 create(ImageLoader loader) {
    return new SearchQueryFunction(loader);
  }

  @Override public Object a(Object arg) {
    return loader.loadBitmapAsync((String) arg);
  }
}
