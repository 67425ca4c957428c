/*
 * Reads an incoming intent as either a request to save an MP4 or an ACTION_SEND import, and
 * records the attached stream URI and its MIME type. deliver then sends the file to the given
 * pipe, or runs the dialog action when there is no file.
 */
package com.giphy.dev.share;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

public class ShareRequest {
  private boolean saveMp4;
  private boolean sendAction;
  private Uri fileUri;
  private String mimeType;

  public boolean isSaveMp4() {
    return saveMp4;
  }

  public boolean isImport() {
    return sendAction;
  }

  /**
   * The save-MP4 extra is tested before ACTION_SEND. An intent with neither returns early, leaving
   * fileUri null so that deliver shows the dialog.
   */
  public ShareRequest(Intent intent, ContentResolver resolver) {
    if (intent.hasExtra("com.giphy.camera.SAVE_MP4")) {
      saveMp4 = true;
    } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
      sendAction = true;
    } else {
      return;
    }
    fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    if (fileUri != null) {
      // The resolver's type is preferred, and the intent's declared type is used only when the
      // resolver gives none.
      mimeType = resolver.getType(fileUri);
      if (mimeType == null)
        mimeType = intent.getType();
    }
  }

  public boolean needsPermission() {
    // Only URIs with the file scheme, compared case-insensitively, answer true; content URIs and a
    // missing URI answer false.
    return fileUri != null && "file".equalsIgnoreCase(fileUri.getScheme());
  }

  public void deliver(rx.functions.Action2<Uri, String> filePipe, rx.functions.Action0 dialogShower) {
    if (fileUri != null) {
      filePipe.call(fileUri, mimeType);
      return;
    }
    dialogShower.call();
  }
}
