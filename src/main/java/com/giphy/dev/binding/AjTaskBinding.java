/*
 * Wraps a GiphyRenderer so that running the returned Runnable calls its render method; of is the
 * only way to build one.
 */
package com.giphy.dev.binding;

final class AjTaskBinding implements Runnable {
    private final com.giphy.dev.camera.GiphyRenderer _target;

    private AjTaskBinding(com.giphy.dev.camera.GiphyRenderer _target) {
        this._target = _target;
    }

    public static Runnable of(com.giphy.dev.camera.GiphyRenderer _target) {
        return new AjTaskBinding(_target);
    }

    @Override
    public void run() {
        _target.render();
    }
}
