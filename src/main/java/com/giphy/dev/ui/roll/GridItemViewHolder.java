/*
 * Base holder for grid thumbnails. The constructor binds the thumbnail view, fetches the hosting
 * activity's component and injects dependencies. As a result, imageLoader, markerDrawables,
 * eventBus and gridSizer are set before a subclass constructor body runs.
 */
package com.giphy.dev.ui.roll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.giphy.camera.R;
import com.giphy.dev.di.ActivityComponent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.ui.MainActivity;
import com.giphy.dev.ui.grid.GridSizer;
import com.giphy.dev.ui.grid.MarkerDrawables;
import com.giphy.dev.ui.thumbnail.ImageLoader;

public abstract class GridItemViewHolder
  extends RecyclerView.ViewHolder
{
  @BindView(R.id.grid_thumbnail_image)
  protected ImageView mGridImageView;
  protected ImageLoader imageLoader;
  MarkerDrawables markerDrawables;
  protected EventBus eventBus;
  protected GridSizer gridSizer;
  protected final FrameLayout itemContainer;
  protected final ActivityComponent registry;
  
  protected GridItemViewHolder(View view)
  {
    super(view);
    itemContainer = ((FrameLayout)view);
    ButterKnife.bind(this, view);
    // The item view's context must be a MainActivity, or this cast throws.
    registry = ((MainActivity)view.getContext()).getActivityComponent();
    // registerHolder is overridable and runs from the constructor, so an override runs before the
    // subclass's own field initializers.
    registerHolder();
  }
  
  protected void registerHolder()
  {
    registry.inject(this);
  }
}
