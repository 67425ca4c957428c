/*
 * Runnable that calls startHold on the captured CameraPresenter every time it runs, with no
 * arguments or extra state.
 */
package com.giphy.dev.binding;

final class StartHoldTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private StartHoldTaskBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static Runnable of(CameraPresenter _target) {
        return new StartHoldTaskBinding(_target);
    }

    @Override
    public void run() {
        _target.startHold();
    }
}
