/*
 * Adapts the edit text's back-key callback to CameraCallbacks: each back key reported by the
 * OutlineShadowEditText becomes one onTextEditDone call on the held callbacks object.
 */
package com.giphy.dev.ui;

import com.giphy.dev.binding.CameraCallbacks;
import com.giphy.dev.text.OutlineShadowEditText;

final class EditTextCallback implements OutlineShadowEditText.BackKeyListener {
  private final CameraCallbacks callbacks;

  private EditTextCallback(CameraCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  @Override
  public void onBackKey() {
    callbacks.onTextEditDone();
  }

  public static OutlineShadowEditText.BackKeyListener create(CameraCallbacks callbacks) {
    return new EditTextCallback(callbacks);
  }
}
