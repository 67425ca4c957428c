/*
 * A source of the current time, which FrameRecorder reads as nanoseconds for throttling and
 * recording limits.
 */
package com.giphy.dev.capture2;

public interface Clock {
    @SuppressWarnings("WeakerAccess")
    long now();
}
