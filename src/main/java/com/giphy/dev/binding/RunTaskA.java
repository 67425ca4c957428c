/*
 * Runnable that calls start on the given GiphyRenderer each time it runs; each call to of creates
 * a new instance.
 */
package com.giphy.dev.binding;

import com.giphy.dev.camera.GiphyRenderer;

final class RunTaskA implements Runnable {

    private final GiphyRenderer target;

    private RunTaskA(GiphyRenderer target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.start();
    }

    public static Runnable of(GiphyRenderer target) {
        return new RunTaskA(target);
    }
}
