package com.giphy.dev.facetest.stats;

/**
 * Summary of a test's samples: readback time (buffer), detection time and their sum (full), over
 * count samples.
 */
public class TimingSummary {
    public final Stats buffer;
    public final Stats detection;
    public final Stats full;
    public final int count;

    public TimingSummary(Stats buffer, Stats detection, Stats full, int count) {
        this.buffer = buffer;
        this.detection = detection;
        this.full = full;
        this.count = count;
    }
}
