/*
 * A linear layout manager whose smoothScrollToPosition uses a scroller that ends with the target
 * at the start edge rather than the nearest edge. Only the vertical snap preference is overridden,
 * so horizontal lists keep the scroller's default alignment.
 */
package com.giphy.dev.ui.effects;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Smooth scrolls end with the target item at the start of the list.
 */
public class SmoothScrollingLayoutManager
  extends LinearLayoutManager
{
  public SmoothScrollingLayoutManager(Context context, int orientation, boolean reverseLayout)
  {
    super(context, orientation, reverseLayout);
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
  {
    LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext())
    {
      @Override
      protected int getVerticalSnapPreference()
      {
        return SNAP_TO_START;
      }
    };
    scroller.setTargetPosition(position);
    startSmoothScroll(scroller);
  }
}
