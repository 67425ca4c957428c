/*
 * Runnable that fixes a CameraPresenter and one CameraSurface at creation and passes that same
 * surface to onSurfaceReady on each run, so the surface used is the one chosen when the task was
 * built, not when it runs.
 */
package com.giphy.dev.binding;

final class FilterTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private final com.giphy.dev.camera.CameraSurface _filter;

    private FilterTaskBinding(CameraPresenter _target, com.giphy.dev.camera.CameraSurface _filter) {
        this._target = _target;
        this._filter = _filter;
    }

    public static Runnable of(CameraPresenter _target, com.giphy.dev.camera.CameraSurface _filter) {
        return new FilterTaskBinding(_target, _filter);
    }

    @Override
    public void run() {
        _target.onSurfaceReady(_filter);
    }
}
