/*
 * Stateless singleton Action1 that calls setNew(true) on each Preset passing through compareLists,
 * before the count is taken.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Preset;

final class MarkAsSeenAction implements rx.functions.Action1 {
  private static final MarkAsSeenAction INSTANCE = new MarkAsSeenAction();

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  private MarkAsSeenAction() {
  }

  @Override
  public void call(Object o) {
    ((Preset) o).setNew(true);
  }
}
