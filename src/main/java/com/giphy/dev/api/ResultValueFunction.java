/*
 * Stateless shared mapping function that returns a Catalog's collections. Its output element type,
 * Collection2, is the input type of FieldValueFunction and ModelIdFunction.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Catalog;
import com.giphy.dev.model.collection.Collection2;

import java.util.List;

import rx.functions.Func1;

final class ResultValueFunction implements Func1<Catalog, List<Collection2>> {
  private static final ResultValueFunction INSTANCE = new ResultValueFunction();

  @Override public List<Collection2> call(Catalog catalog) {
    return catalog.getCollections();
  }

  private ResultValueFunction() {
  }

  public static Func1<Catalog, List<Collection2>> getInstance() {
    return INSTANCE;
  }
}
