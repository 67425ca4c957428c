/*
 * Runs an optional Rx callback once an animator finishes, first stripping every listener from that
 * animator.
 */
package com.giphy.dev.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
  private final rx.functions.Action0 callback;

  public AnimationEndListener(rx.functions.Action0 callback) {
    this.callback = callback;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Removing all listeners, this one included, keeps a reused animator from firing this callback
    // again on its next end.
    animation.removeAllListeners();
    if (callback != null) callback.call();
  }
}
