/*
 * Casts the value given to a to ExportResult and hands it to onExportReady on the CameraPresenter
 * captured by of.
 */
package com.giphy.dev.binding;

final class ModelActionABinding implements h.c.b_2 {
    private final CameraPresenter _target;

    private ModelActionABinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(CameraPresenter _target) {
        return new ModelActionABinding(_target);
    }

    @Override
    public void a(Object value) {
        _target.onExportReady((com.giphy.dev.model.ExportResult) value);
    }
}
