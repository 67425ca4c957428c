/*
 * ButterKnife binding that finds the bubble's TextView by id, throwing if it is absent, and stores
 * it in timeText. unbind nulls the field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.giphy.dev.ui.roll;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.giphy.camera.R;

public class TimeIndicatorBubbleView_ViewBinding<T extends TimeIndicatorBubbleView>
  implements Unbinder
{
  protected T target;
  
  public TimeIndicatorBubbleView_ViewBinding(T target, View view)
  {
    this.target = target;
    target.timeText = Utils.findRequiredViewAsType(view, R.id.bubble_time_text, "field 'timeText'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.timeText = null;
    this.target = null;
  }
}
