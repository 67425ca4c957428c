/*
 * Finds the required thumbnail view, routes its debounced clicks to onRollItemClicked, and removes
 * that wiring on unbind.
 */
package com.giphy.dev.ui.roll;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.giphy.camera.R;

public class RollGridItemViewHolder_ViewBinding<T extends RollGridItemViewHolder> extends GridItemViewHolder_ViewBinding<T> {
  private View thumbnailView;

  public RollGridItemViewHolder_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Throws if the layout lacks grid_thumbnail_image; the string names the bound method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.grid_thumbnail_image, "method 'onRollItemClicked'");
    thumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRollItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();
    // Clearing the listener drops the anonymous listener that holds the target, so the holder is
    // not retained after unbinding.
    thumbnailView.setOnClickListener(null);
    thumbnailView = null;
  }
}
