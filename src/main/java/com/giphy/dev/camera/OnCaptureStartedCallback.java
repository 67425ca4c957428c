/*
 * Capture callback that wraps a one-shot action given through the Lombok all-arguments
 * constructor.
 */
package com.giphy.dev.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class OnCaptureStartedCallback extends CameraCaptureSession.CaptureCallback {

    private Runnable mAction;

    @Override
    public void onCaptureStarted(final CameraCaptureSession session, final CaptureRequest request,
                                 final long timestamp, final long frameNumber) {
        super.onCaptureStarted(session, request, timestamp, frameNumber);
        // The action runs only for the first started capture.
        if (mAction != null) {
            mAction.run();
            // No locking: it relies on capture callbacks arriving on a single handler thread, as
            // the controller arranges.
            mAction = null;
        }
    }
}
