/*
 * Dialog that shows a tweet's image above an editable text field and, when OK is tapped, posts a
 * ShareEvent carrying the media id and the text. onCreate injects the event bus and the descriptor
 * argument, and after that onCreateDialog inflates and binds the views; onDestroyView releases the
 * bindings. Because onStart replaces the OK button's listener, tapping OK leaves the dialog open,
 * so showError can put a snackbar over the same form.
 */
package com.giphy.dev.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.giphy.camera.R;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.ShareEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.model.TweetMediaDescriptor;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

/**
 * Fragment with image and tweet text edit field to edit tweet before posting.
 */
@FragmentWithArgs public class TweetEditFragment extends DialogFragment
  implements View.OnClickListener {

  @Arg(bundler = ParcelerArgsBundler.class) TweetMediaDescriptor mediaDescriptor;
  EventBus eventBus;

  @BindView(R.id.image_tweet_media) ImageView mImageView;
  @BindView(R.id.edit_text_tweet) EditText mTweetEditText;

  private Unbinder unbinder;
  private View rootView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both injections finish before onCreateDialog, which reads mediaDescriptor, and before
    // onClick, which uses eventBus.
    GiphyApplication.getInstance().getComponent().inject(this);
    FragmentArgs.inject(this);
  }

  @SuppressLint("InflateParams")
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A dialog's content has no parent at inflate time, which the InflateParams suppression
    // acknowledges.
    rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_tweet_edit, null, false);
    unbinder = ButterKnife.bind(this, rootView);

    mImageView.setImageURI(Uri.fromFile(mediaDescriptor.getImageFile()));

    final android.support.v7.app.AlertDialog dialog =
        new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.GiphyTwitterDialog)
        .setTitle(R.string.tweet_dialog_title)
        .setPositiveButton(android.R.string.ok, null)
        .setNegativeButton(android.R.string.cancel, null)
        .setView(rootView)
        .create();

    // Taps outside do not dismiss the form, and resize mode keeps the text field above the soft
    // keyboard.
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    return dialog;
  }

  /**
   * Dialog buttons exist only once the dialog is shown, so the listener is set here; it replaces
   * the dialog's own dismissing handler.
   */
  @Override public void onStart() {
    super.onStart();
    ((android.support.v7.app.AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(this);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound views, so they must not be used after this point.
    unbinder.unbind();
  }

  @Override public void onClick(View view) {
    eventBus.post(new ShareEvent(mediaDescriptor.getMediaId(), mTweetEditText.getText().toString()));
  }

  /**
   * Relies on rootView, which onCreateDialog sets.
   */
  public void showError() {
    Snackbar.make(rootView, R.string.tweeting_error_text, Snackbar.LENGTH_LONG).show();
  }
}
