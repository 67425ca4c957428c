/*
 * Three display modes for an ImageButton, each applying its own visibility and icon to the button
 * passed in.
 */
package com.giphy.dev.ui;

import android.view.View;
import android.widget.ImageButton;

import com.giphy.camera.R;

public enum NavButtonState {
  HIDDEN {
    @Override
    public void apply(ImageButton button) {
      // INVISIBLE keeps the button's layout space and leaves its last icon in place, so showing it
      // again needs ARROW or RESET.
      button.setVisibility(View.INVISIBLE);
    }
  }, ARROW {
    @Override
    public void apply(ImageButton button) {
      button.setVisibility(View.VISIBLE);
      button.setImageResource(R.drawable.ic_return);
    }
  }, RESET {
    @Override
    public void apply(ImageButton button) {
      button.setVisibility(View.VISIBLE);
      button.setImageResource(R.drawable.ic_reset);
    }
  };

  public abstract void apply(ImageButton button);
}
