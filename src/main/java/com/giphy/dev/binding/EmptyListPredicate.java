package com.giphy.dev.binding;

import java.util.List;

/**
 * True for an empty list; a null argument throws NullPointerException.
 */
final class EmptyListPredicate implements h.c.f_2 {

  private static final EmptyListPredicate INSTANCE = new EmptyListPredicate();

  private EmptyListPredicate() {
  }

  public static h.c.f_2 getInstance() {
    return INSTANCE;
  }

  @Override public Object a(Object arg) {
    return ((List) arg).isEmpty();
  }
}
