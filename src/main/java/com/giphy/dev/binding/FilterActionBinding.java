/*
 * Casts the value handed to a into a CameraSurface and passes it to onSurfaceAttached on the
 * captured CameraPresenter; a null value passes the cast unchanged.
 */
package com.giphy.dev.binding;

final class FilterActionBinding implements h.c.b_2 {
    private final CameraPresenter _target;

    private FilterActionBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(CameraPresenter _target) {
        return new FilterActionBinding(_target);
    }

    @Override
    public void a(Object value) {
        _target.onSurfaceAttached((com.giphy.dev.camera.CameraSurface) value);
    }
}
