/*
 * ButterKnife binding for the thumbnail strip. It finds the frames RecyclerView by id and resolves
 * the slider background color from the view's context through ContextCompat, storing both on the
 * target. unbind nulls only the view and leaves the int color as it is. A second unbind throws.
 */
package com.giphy.dev.ui.roll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.giphy.camera.R;

public class MediaThumbnailsView_ViewBinding<T extends MediaThumbnailsView>
  implements Unbinder
{
  protected T target;
  
  public MediaThumbnailsView_ViewBinding(T target, View view)
  {
    this.target = target;
    target.mFramesRecyclerView = Utils.findRequiredViewAsType(view, R.id.frames_recycler_view, "field 'mFramesRecyclerView'", RecyclerView.class);
    Context context = view.getContext();
    target.multiSelectionSliderColor = android.support.v4.content.ContextCompat.getColor(context, R.color.multiselection_slider_background);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mFramesRecyclerView = null;
    this.target = null;
  }
}
