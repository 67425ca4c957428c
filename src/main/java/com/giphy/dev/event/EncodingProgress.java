package com.giphy.dev.event;

/**
 * Progress and max are stored unchecked. Zero or negative values are accepted.
 */
public class EncodingProgress {
    public final int progress;
    public final int max;

    public EncodingProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
    }
}
