/*
 * Casts each value given to a into a CameraSurface and forwards it to the presenter's
 * onSurfaceChanged; a value of the wrong type fails with ClassCastException.
 */
package com.giphy.dev.binding;

final class FilterConsumerBinding implements h.c.b_2 {
    private final CameraPresenter _target;

    private FilterConsumerBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(CameraPresenter _target) {
        return new FilterConsumerBinding(_target);
    }

    @Override
    public void a(Object value) {
        _target.onSurfaceChanged((com.giphy.dev.camera.CameraSurface) value);
    }
}
