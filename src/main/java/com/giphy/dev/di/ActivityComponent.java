/*
 * Declares injection entry points for the main activity, its camera presenter, several view
 * holders, a thumbnails view and the permission requester. Each inject overload fills the fields
 * of the target it is given, and getEventBus hands out the component's EventBus directly.
 */
package com.giphy.dev.di;

import com.giphy.dev.PermissionRequester;
import com.giphy.dev.binding.CameraPresenter;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.ui.MainActivity;
import com.giphy.dev.ui.effects.PresetListViewHolder;
import com.giphy.dev.ui.effects.PresetViewHolder;
import com.giphy.dev.ui.roll.GridItemViewHolder;
import com.giphy.dev.ui.roll.MediaThumbnailsView;

public interface ActivityComponent {

    void inject(MainActivity target);

    void inject(CameraPresenter target);

    void inject(GridItemViewHolder target);

    void inject(PresetListViewHolder target);

    void inject(PresetViewHolder target);

    void inject(MediaThumbnailsView target);

    void inject(PermissionRequester target);

    EventBus getEventBus();

}
