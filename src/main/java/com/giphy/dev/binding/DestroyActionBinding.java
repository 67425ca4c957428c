/*
 * RxJava Action0 that, when called with no arguments, invokes onShareSuccess on the
 * CameraPresenter captured by of.
 */
package com.giphy.dev.binding;

final class DestroyActionBinding implements rx.functions.Action0 {
    private final CameraPresenter _target;

    private DestroyActionBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static rx.functions.Action0 of(CameraPresenter _target) {
        return new DestroyActionBinding(_target);
    }

    @Override
    public void call() {
        _target.onShareSuccess();
    }
}
