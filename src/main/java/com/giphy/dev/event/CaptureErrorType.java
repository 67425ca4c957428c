/*
 * Lists capture failures, each pairing a message string resource with an icon drawable resource
 * and a flag that says whether retrying is offered.
 */
package com.giphy.dev.event;

import com.giphy.camera.R;

public enum CaptureErrorType {

    /**
     * Only CAMERA_DISCONNECTED and CAMERA_UNSPECIFIED pass true for retryable, and the other three
     * pass false.
     */
    CAMERA_DISCONNECTED(R.string.camera_error_disconnected, R.drawable.ic_warning_white_48dp, true),
    CAMERA_UNSPECIFIED(R.string.camera_error_unspecified, R.drawable.ic_error_white_48dp, true),
    CAMERA_NO_DEVICES(R.string.camera_error_no_devices, R.drawable.ic_error_white_48dp, false),
    CAMERA_MISSING_PRIVILEGES(R.string.camera_error_privileges, R.drawable.ic_error_white_48dp,
            false), MEDIA_UNSPECIFIED(R.string.photo_loading_error,
            R.drawable.ic_error_white_48dp, false);

    public final int messageResId;

    public final int iconResId;

    public final boolean retryable;

    CaptureErrorType(int messageResId, int iconResId, boolean retryable) {
        this.messageResId = messageResId;
        this.iconResId = iconResId;
        this.retryable = retryable;
    }
}
