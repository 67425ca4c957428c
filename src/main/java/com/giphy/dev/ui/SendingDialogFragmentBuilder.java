/*
 * Carries the uploadingMedia flag into a SendingDialogFragment through its arguments Bundle: the
 * constructor writes the flag, newFragment attaches the bundle, and inject later reads it back
 * into the fragment's field.
 */
package com.giphy.dev.ui;

/**
 * Builds the progress dialog with its uploadingMedia flag in the arguments; inject reads it back.
 */
public final class SendingDialogFragmentBuilder {
  private final android.os.Bundle args = new android.os.Bundle();

  public SendingDialogFragmentBuilder(boolean uploadingMedia) {
    args.putBoolean("uploadingMedia", uploadingMedia);
  }

  public static final void inject(com.giphy.dev.ui.SendingDialogFragment target) {
    android.os.Bundle bundle = target.getArguments();
    if (bundle == null) {
      throw new java.lang.IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // The key check is needed because getBoolean returns false for a missing key, which could not
    // be told apart from an explicit false.
    if (!bundle.containsKey("uploadingMedia")) {
      throw new java.lang.IllegalStateException("required argument uploadingMedia is not set");
    }
    target.uploadingMedia = bundle.getBoolean("uploadingMedia");
  }

  public com.giphy.dev.ui.SendingDialogFragment newFragment() {
    com.giphy.dev.ui.SendingDialogFragment fragment = new com.giphy.dev.ui.SendingDialogFragment();
    // The builder's own Bundle object is attached to every fragment it creates.
    fragment.setArguments(args);
    return fragment;
  }
}
