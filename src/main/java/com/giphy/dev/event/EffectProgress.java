package com.giphy.dev.event;

/**
 * Progress and max are stored unchecked. Zero or negative values are accepted.
 */
public class EffectProgress {

    public final int progress;

    public final int max;

    public EffectProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
    }
}
