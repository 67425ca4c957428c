package com.giphy.dev.api;

import com.giphy.dev.model.collection.Preset;

/**
 * A stateless singleton that sets the new flag on each Preset it is given.
 */
final class MarkAsSeenAction implements h.c.b_2 {
  private static final MarkAsSeenAction INSTANCE = new MarkAsSeenAction();

  public static h.c.b_2 getInstance() {
    return INSTANCE;
  }

  private MarkAsSeenAction() {
  }

  @Override
  public void a(Object o) {
    ((Preset) o).setNew(true);
  }
}
