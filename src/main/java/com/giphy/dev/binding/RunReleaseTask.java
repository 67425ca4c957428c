/*
 * Runnable that calls release on the given GiphyRenderer each time it runs; each call to of
 * creates a new instance.
 */
package com.giphy.dev.binding;

import com.giphy.dev.camera.GiphyRenderer;

final class RunReleaseTask implements Runnable {

    private final GiphyRenderer target;

    private RunReleaseTask(GiphyRenderer target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.release();
    }

    public static Runnable of(GiphyRenderer target) {
        return new RunReleaseTask(target);
    }
}
