package com.giphy.dev.event;

import lombok.Getter;

/**
 * Posted by GiphyRenderer while a pass records: the progress is the pass's progress through the
 * loop, max its maximum (1000, so the progress is in thousandths).
 */
@Getter
public class PassProgress {

    private final int progress;

    private final int max;

    public PassProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
    }
}
