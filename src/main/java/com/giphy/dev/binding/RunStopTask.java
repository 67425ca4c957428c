/*
 * Runnable that calls stop on the given GiphyRenderer each time it runs; each call to of creates a
 * new instance.
 */
package com.giphy.dev.binding;

import com.giphy.dev.camera.GiphyRenderer;

final class RunStopTask implements Runnable {

    private final GiphyRenderer target;

    private RunStopTask(GiphyRenderer target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.stop();
    }

    public static Runnable of(GiphyRenderer target) {
        return new RunStopTask(target);
    }
}
