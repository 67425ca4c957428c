/*
 * Holds media constants: one second and a third of a second in nanoseconds, and the external
 * MediaStore files URI.
 */
package com.giphy.dev;

import android.net.Uri;
import android.provider.MediaStore;

public final class MediaConstants {

    public static final long oneSecondNanos = 1000000000L;

    /**
     * Integer division truncates: 1000000000 / 3 gives 333333333.
     */
    public static final long oneThirdSecondNanos = oneSecondNanos / 3;

    public static final Uri externalFilesUri = MediaStore.Files.getContentUri("external");

    private MediaConstants() {
    }
}
