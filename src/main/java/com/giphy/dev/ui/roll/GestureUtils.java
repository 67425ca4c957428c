/*
 * Static helpers for grid touches: one tests whether a gesture ended (ACTION_CANCEL 3 or ACTION_UP
 * 1), and the other treats null items and items that are not static images as unselectable.
 */
package com.giphy.dev.ui.roll;

import android.view.MotionEvent;

import com.giphy.dev.model.MediaItem;

final class GestureUtils
{
  static boolean isActionEndOrCancel(MotionEvent event)
  {
    int action = event.getActionMasked();
    return (action == 3) || (action == 1);
  }
  
  static boolean isUnselectable(MediaItem item)
  {
    return (item == null) || (!item.getMediaFile().isStaticImage());
  }
}
