/*
 * ButterKnife binding for the preview controls. The constructor looks up both handle images, the
 * shadow, the thumbnail strip, the progress indicator and the stroke by id, and assigns them into
 * the target's package-private fields. Each lookup throws if the view is absent or has the wrong
 * type. unbind nulls the same six fields and drops the target, and a second unbind throws
 * IllegalStateException.
 */
package com.giphy.dev.ui.roll;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.giphy.camera.R;

public class MediaPreviewControlsView_ViewBinding<T extends MediaPreviewControlsView>
  implements Unbinder
{
  protected T target;
  
  public MediaPreviewControlsView_ViewBinding(T target, View view)
  {
    this.target = target;
    target.mLeftScrobber = Utils.findRequiredViewAsType(view, R.id.left_scrobber, "field 'mLeftScrobber'", ImageView.class);
    target.mRightScrobber = Utils.findRequiredViewAsType(view, R.id.right_scrobber, "field 'mRightScrobber'", ImageView.class);
    target.mLeftScrobberShadow = Utils.findRequiredView(view, R.id.left_scrobber_shadow, "field 'mLeftScrobberShadow'");
    // The strip is cast to MediaThumbnailsView, so the layout must use that class at this id.
    target.mThumbnailsView = Utils.findRequiredViewAsType(view, R.id.media_thumbnails, "field 'mThumbnailsView'", MediaThumbnailsView.class);
    target.mPlaybackProgressIndicator = Utils.findRequiredView(view, R.id.playback_progress_indicator, "field 'mPlaybackProgressIndicator'");
    target.mediaControlsStroke = Utils.findRequiredView(view, R.id.media_controls_stroke, "field 'mediaControlsStroke'");
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mLeftScrobber = null;
    target.mRightScrobber = null;
    target.mLeftScrobberShadow = null;
    target.mThumbnailsView = null;
    target.mPlaybackProgressIndicator = null;
    target.mediaControlsStroke = null;
    this.target = null;
  }
}
