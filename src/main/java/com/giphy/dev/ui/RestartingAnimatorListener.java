package com.giphy.dev.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts the animation again each time it ends on its own; a cancelled run is not restarted.
 */
class RestartingAnimatorListener extends AnimatorListenerAdapter {
  private boolean cancelled;

  @Override
  public void onAnimationStart(Animator animation) {
    cancelled = false;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    cancelled = true;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (!cancelled) {
      animation.start();
    }
  }
}
