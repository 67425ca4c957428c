/*
 * Runnable whose run calls onRefresh on the CameraPresenter passed to of; it carries no other
 * state.
 */
package com.giphy.dev.binding;

final class RefreshTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private RefreshTaskBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static Runnable of(CameraPresenter _target) {
        return new RefreshTaskBinding(_target);
    }

    @Override
    public void run() {
        _target.onRefresh();
    }
}
