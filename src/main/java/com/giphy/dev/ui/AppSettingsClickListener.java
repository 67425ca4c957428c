/*
 * Click listener that passes every click, with the clicked view, to
 * MainActivity.onSettingsClicked; the static create method is the only way to build one.
 */
package com.giphy.dev.ui;

import android.view.View;

final class AppSettingsClickListener implements View.OnClickListener {
  private final MainActivity activity;

  private AppSettingsClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onSettingsClicked(view);
  }

  public static View.OnClickListener create(MainActivity activity) {
    return new AppSettingsClickListener(activity);
  }
}
