/*
 * ButterKnife binding that finds the thumbnail ImageView in the item view and assigns it to the
 * holder, throwing if the id is missing or the view has another type. unbind clears the field.
 */
package com.giphy.dev.ui.roll;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.giphy.camera.R;

public class GridItemViewHolder_ViewBinding<T extends GridItemViewHolder>
  implements Unbinder
{
  protected T target;
  
  public GridItemViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.mGridImageView = Utils.findRequiredViewAsType(view, R.id.grid_thumbnail_image, "field 'mGridImageView'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      // The first unbind nulled target, so a second call ends here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mGridImageView = null;
    this.target = null;
  }
}
