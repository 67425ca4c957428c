/*
 * Snaps a horizontal list to item boundaries after scrolling settles. It measures how far the
 * first visible item, counted with its start and end margins, sits past the left edge. It then
 * scrolls smoothly either back to that item's start or forward to the next item, whichever is
 * nearer.
 */
package com.giphy.dev.ui.effects;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HorizontalSnapScrollListener
  extends RecyclerView.OnScrollListener
{
  // Once scrolling stops, aligns the first visible item (including its margins) to the start.
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    if (newState == RecyclerView.SCROLL_STATE_IDLE)
    {
      // The cast requires a LinearLayoutManager; any other layout manager throws
      // ClassCastException here.
      int position = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
      // When no holder is bound at that position, as on an empty list, no snap is made.
      if (holder != null)
      {
        View itemView = holder.itemView;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
        int marginStart = layoutParams.getMarginStart();
        int itemWidth = itemView.getWidth() + (layoutParams.getMarginEnd() + marginStart);
        int offset = itemView.getLeft() - marginStart;
        int distance = Math.abs(offset);
        // Item width 100 with margins and offset -70: distance 70 > 50, so it scrolls 30 forward
        // to bring the next item in. With offset -30 it scrolls by -30, back to this item's start.
        recyclerView.smoothScrollBy(distance > itemWidth / 2 ? itemWidth - distance : offset, 0);
      }
    }
  }
}
