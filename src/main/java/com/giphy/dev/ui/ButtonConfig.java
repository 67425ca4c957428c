/*
 * Immutable pair of a string resource id for a button's label and the click listener to attach;
 * the annotation names the constructor parameters so tools can match them to the getters.
 */
package com.giphy.dev.ui;

import android.view.View;

import java.beans.ConstructorProperties;

class ButtonConfig {
  final int buttonTextId;
  final View.OnClickListener listener;

  @ConstructorProperties({"buttonTextId", "listener"})
  public ButtonConfig(int buttonTextId, View.OnClickListener listener) {
    this.buttonTextId = buttonTextId;
    this.listener = listener;
  }

  public int getButtonTextId() {
    return buttonTextId;
  }

  public View.OnClickListener getListener() {
    return listener;
  }
}
