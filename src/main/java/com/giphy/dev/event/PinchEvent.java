package com.giphy.dev.event;

/**
 * Progress of a pass recording, out of max.
 */
public class PinchEvent {

    public final int progress;

    public final int max;

    public PinchEvent(int progress, int max) {
        this.progress = progress;
        this.max = max;
    }
}
