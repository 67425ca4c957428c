/*
 * Runnable whose run calls saveFilter on the CameraPresenter captured by of; it holds no other
 * state.
 */
package com.giphy.dev.binding;

final class ShowTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private ShowTaskBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static Runnable of(CameraPresenter _target) {
        return new ShowTaskBinding(_target);
    }

    @Override
    public void run() {
        _target.saveFilter();
    }
}
