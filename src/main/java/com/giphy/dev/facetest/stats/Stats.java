package com.giphy.dev.facetest.stats;

/**
 * Minimum, maximum and integer mean of one measured value.
 */
public class Stats {
    public final long min;
    public final long max;
    public final long avg;

    public Stats(long min, long max, long avg) {
        this.min = min;
        this.max = max;
        this.avg = avg;
    }
}
