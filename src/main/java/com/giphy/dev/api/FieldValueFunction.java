/*
 * Stateless RxJava mapping function that takes a Collection2 and returns its preset list. Because
 * it holds no fields, one shared instance from getInstance serves every caller.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Collection2;
import com.giphy.dev.model.collection.Preset;

import java.util.List;

import rx.functions.Func1;

final class FieldValueFunction implements Func1<Collection2, List<Preset>> {
  private static final FieldValueFunction INSTANCE = new FieldValueFunction();

  @Override public List<Preset> call(Collection2 item) {
    return item.getPresets();
  }

  private FieldValueFunction() {
  }

  public static Func1<Collection2, List<Preset>> getInstance() {
    return INSTANCE;
  }
}
