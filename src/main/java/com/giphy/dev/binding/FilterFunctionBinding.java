/*
 * The method a casts its argument to CameraSurface and returns, unchanged and typed only as
 * Object, whatever the captured presenter's toFilter gives back.
 */
package com.giphy.dev.binding;

final class FilterFunctionBinding implements h.c.f_2 {
    private final CameraPresenter _target;

    private FilterFunctionBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.f_2 of(CameraPresenter _target) {
        return new FilterFunctionBinding(_target);
    }

    @Override
    public Object a(Object value) {
        return _target.toFilter((com.giphy.dev.camera.CameraSurface) value);
    }
}
