/*
 * The method a casts its argument to ExportResult and forwards it to onExportStarted on the
 * CameraPresenter captured by of.
 */
package com.giphy.dev.binding;

final class ModelActionCBinding implements h.c.b_2 {
    private final CameraPresenter _target;

    private ModelActionCBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(CameraPresenter _target) {
        return new ModelActionCBinding(_target);
    }

    @Override
    public void a(Object value) {
        _target.onExportStarted((com.giphy.dev.model.ExportResult) value);
    }
}
