/*
 * Stateless RxJava Func1, shared as one instance, that maps a List to a Boolean telling whether it
 * has no elements; a null argument throws.
 */
package com.giphy.dev.binding;

import java.util.List;

final class EmptyListPredicate implements rx.functions.Func1 {

  private static final EmptyListPredicate INSTANCE = new EmptyListPredicate();

  private EmptyListPredicate() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object arg) {
    return ((List) arg).isEmpty();
  }
}
