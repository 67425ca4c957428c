/*
 * Snaps a vertical list after scrolling settles so the first visible item's top lines up with the
 * list's top. It rounds to whichever of this item or the next is nearer. The snap is skipped while
 * the last item is fully in view, so the end of the list stays reachable.
 */
package com.giphy.dev.ui.effects;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSnapScrollListener
  extends RecyclerView.OnScrollListener
{
  // Once scrolling stops, aligns the first visible item to the top unless the list end is reached.
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    if (newState == RecyclerView.SCROLL_STATE_IDLE)
    {
      LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
      // Snapping here would pull a fully visible last item back out of view. For an empty adapter
      // both sides are -1, so nothing happens.
      if (layoutManager.findLastCompletelyVisibleItemPosition() != recyclerView.getAdapter().getItemCount() - 1)
      {
        int position = layoutManager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null)
        {
          View itemView = holder.itemView;
          int height = itemView.getHeight();
          int top = itemView.getTop();
          int distance = Math.abs(top);
          // Height 300 and top -200: distance 200 > 150, so it scrolls down 100 to show the next
          // item. With top -100 it scrolls by -100 back to this one. Margins are not counted here,
          // unlike the horizontal listener.
          recyclerView.smoothScrollBy(0, distance > height / 2 ? height - distance : top);
        }
      }
    }
  }
}
