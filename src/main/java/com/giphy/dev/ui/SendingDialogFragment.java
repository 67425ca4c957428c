/*
 * Shows an indeterminate progress dialog whose message depends on the uploadingMedia argument, and
 * posts an event when the user cancels it. onCreate fills the fragment from the app component and
 * from its argument bundle before onCreateDialog builds the dialog.
 */
package com.giphy.dev.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.giphy.camera.R;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.SendingCancelledEvent;
import com.giphy.dev.event.subject.EventBus;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@FragmentWithArgs
public class SendingDialogFragment extends DialogFragment {
  @Arg boolean uploadingMedia;
  EventBus eventBus;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both injections run in onCreate, which DialogFragment calls before onCreateDialog, so
    // uploadingMedia is already read from the arguments when the message is chosen.
    GiphyApplication.getInstance().getComponent().inject(this);
    FragmentArgs.inject(this);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    ProgressDialog progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage(getString(uploadingMedia? R.string.twitter_media_uploading : R.string.twitter_post_sending));
    progressDialog.setIndeterminate(true);
    // Only outside taps are blocked; the back key still cancels the dialog, and that cancel
    // reaches onCancel below.
    progressDialog.setCanceledOnTouchOutside(false);
    return progressDialog;
  }

  /**
   * Every cancel posts a SendingCancelledEvent, so eventBus must be set by then.
   */
  @Override public void onCancel(DialogInterface dialog) { eventBus.post(new SendingCancelledEvent()); }
}
