/*
 * ButterKnife action carrying one boolean; applied to a view list, it calls
 * MainActivity.setControlEnabled with that flag, each view and the view's index in the list.
 */
package com.giphy.dev.ui;

import android.view.View;

import butterknife.ButterKnife;

final class FlagApplyAction implements ButterKnife.Action<View> {
  private final boolean flag;

  private FlagApplyAction(boolean flag) {
    this.flag = flag;
  }

  @Override
  public void apply(View view, int index) {
    MainActivity
        .setControlEnabled(flag, view, index);
  }

  public static ButterKnife.Action<View> create(boolean flag) {
    return new FlagApplyAction(flag);
  }
}
