package com.giphy.dev.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.giphy.camera.R;

/**
 * Tells the user that this device can't run the app; closing the dialog closes the activity.
 */
class UnsupportedDeviceHelper {

  void showUnsupportedDialog(final Activity activity) {
    new AlertDialog.Builder(activity)
        .setMessage(R.string.unsupported_device_message)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            activity.finish();
          }
        })
        .show();
  }
}
