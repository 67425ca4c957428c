/*
 * The method a casts its value to ExportResult and forwards it to onExportSaved on the
 * CameraPresenter captured at construction.
 */
package com.giphy.dev.binding;

final class ModelActionEBinding implements h.c.b_2 {
    private final CameraPresenter _target;

    private ModelActionEBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(CameraPresenter _target) {
        return new ModelActionEBinding(_target);
    }

    @Override
    public void a(Object value) {
        _target.onExportSaved((com.giphy.dev.model.ExportResult) value);
    }
}
