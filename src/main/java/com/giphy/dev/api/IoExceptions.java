/*
 * Rethrows any Throwable other than an IOException through Exceptions.propagate, and returns
 * quietly for an IOException.
 */
package com.giphy.dev.api;

import java.io.IOException;

public final class IoExceptions {
  public static void propagateNonIOException(Throwable e) {
    if (!(e instanceof IOException)) {
      throw rx.exceptions.Exceptions.propagate(e);
    }
  }
}
