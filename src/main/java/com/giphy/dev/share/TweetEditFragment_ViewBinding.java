/*
 * Butter Knife binding that finds the image and edit-text views under the given root and assigns
 * them to the fragment, failing when either view is missing or has the wrong type. unbind nulls
 * both fields, and calling it a second time throws IllegalStateException.
 */
package com.giphy.dev.share;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.giphy.camera.R;

public class TweetEditFragment_ViewBinding<T extends TweetEditFragment> implements Unbinder {
  protected T target;

  public TweetEditFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_tweet_media, "field 'mImageView'", ImageView.class);
    target.mTweetEditText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_text_tweet, "field 'mTweetEditText'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mTweetEditText = null;

    // Clearing target is what makes a repeated unbind throw.
    this.target = null;
  }
}
