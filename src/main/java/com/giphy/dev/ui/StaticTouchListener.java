/*
 * One shared, stateless touch listener that returns MainActivity.consumeTouch's verdict for every
 * event, so whether touches pass through is decided by that static method alone.
 */
package com.giphy.dev.ui;

import android.view.MotionEvent;
import android.view.View;

final class StaticTouchListener implements View.OnTouchListener {
  private static final StaticTouchListener INSTANCE = new StaticTouchListener();

  private StaticTouchListener() {
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return MainActivity
        .consumeTouch(view, event);
  }

  public static View.OnTouchListener getInstance() {
    return INSTANCE;
  }
}
