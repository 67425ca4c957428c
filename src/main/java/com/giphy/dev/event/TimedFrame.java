/*
 * Pairs a frame index with a timestamp in nanoseconds, both held in public final fields.
 */
package com.giphy.dev.event;

public class TimedFrame {

    public final int frameIndex;

    public final long timestampNanos;

    public TimedFrame(int frameIndex, long timestampNanos) {
        this.frameIndex = frameIndex;
        this.timestampNanos = timestampNanos;
    }
}
