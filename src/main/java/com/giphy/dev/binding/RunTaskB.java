/*
 * Runnable that calls pause on the given GiphyRenderer each time it runs; each call to of creates
 * a new instance.
 */
package com.giphy.dev.binding;

import com.giphy.dev.camera.GiphyRenderer;

final class RunTaskB implements Runnable {

    private final GiphyRenderer target;

    private RunTaskB(GiphyRenderer target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.pause();
    }

    public static Runnable of(GiphyRenderer target) {
        return new RunTaskB(target);
    }
}
