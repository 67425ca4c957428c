/*
 * Runnable that calls applyFlash, with no arguments, on the CameraPresenter given to of each time
 * it runs.
 */
package com.giphy.dev.binding;

final class ApplyFlashTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private ApplyFlashTaskBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static Runnable of(CameraPresenter _target) {
        return new ApplyFlashTaskBinding(_target);
    }

    @Override
    public void run() {
        _target.applyFlash();
    }
}
