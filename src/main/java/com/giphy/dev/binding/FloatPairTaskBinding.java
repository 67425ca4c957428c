/*
 * Runnable that captures two floats at creation and calls setFocus with them on each run; both
 * values are final, so a new focus point needs a new instance.
 */
package com.giphy.dev.binding;

final class FloatPairTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private final float _x;

    private final float _y;

    private FloatPairTaskBinding(CameraPresenter _target, float _x, float _y) {
        this._target = _target;
        this._x = _x;
        this._y = _y;
    }

    public static Runnable of(CameraPresenter _target, float _x, float _y) {
        return new FloatPairTaskBinding(_target, _x, _y);
    }

    @Override
    public void run() {
        _target.setFocus(_x, _y);
    }
}
