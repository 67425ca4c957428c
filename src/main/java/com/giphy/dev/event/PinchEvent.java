package com.giphy.dev.event;

import lombok.Getter;

/**
 * Posted by GiphyRenderer while a pass records: the current span is the pass's progress through
 * the loop, the previous span its maximum (1000, so the progress is in thousandths).
 */
@Getter
public class PinchEvent {

    private final int currentSpan;

    private final int previousSpan;

    public PinchEvent(int currentSpan, int previousSpan) {
        this.currentSpan = currentSpan;
        this.previousSpan = previousSpan;
    }
}
