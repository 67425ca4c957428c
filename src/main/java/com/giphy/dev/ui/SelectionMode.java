/*
 * Selection modes; multiSelect is true only for REAL_MULTI_SELECTION and PSEUDO_MULTI_SELECTION.
 */
package com.giphy.dev.ui;

public enum SelectionMode {
  NONE(false),
  MOVIE(false),
  REAL_MULTI_SELECTION(true),
  PSEUDO_MULTI_SELECTION(true);
  public final boolean multiSelect;

  SelectionMode(boolean multiSelect) {
    this.multiSelect = multiSelect;
  }
}
