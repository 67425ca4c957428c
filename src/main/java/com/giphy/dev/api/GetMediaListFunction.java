package com.giphy.dev.api;

import com.giphy.dev.model.collection.Collection2;

/**
 * A stateless singleton that maps a Collection2 to its presets.
 */
final class GetMediaListFunction implements h.c.f_2 {
  private static final GetMediaListFunction INSTANCE = new GetMediaListFunction();

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  private GetMediaListFunction() {
  }

  @Override
  public Object a(Object o) {
    // Any other input type throws ClassCastException.
    return ((Collection2) o).getPresets();
  }
}
