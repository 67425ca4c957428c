/*
 * Stateless singleton Func1 that maps a Collection2 to its presets, so getItems can flatten every
 * collection of a catalog into one preset stream.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Collection2;

final class GetMediaListFunction implements rx.functions.Func1 {
  private static final GetMediaListFunction INSTANCE = new GetMediaListFunction();

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  private GetMediaListFunction() {
  }

  @Override
  public Object call(Object o) {
    return ((Collection2) o).getPresets();
  }
}
