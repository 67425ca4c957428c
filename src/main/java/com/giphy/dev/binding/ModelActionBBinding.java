/*
 * Casts each value given to a to ExportResult and passes it to onExportCompleted on the captured
 * CameraPresenter; a null value is passed through.
 */
package com.giphy.dev.binding;

final class ModelActionBBinding implements h.c.b_2 {
    private final CameraPresenter _target;

    private ModelActionBBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(CameraPresenter _target) {
        return new ModelActionBBinding(_target);
    }

    @Override
    public void a(Object value) {
        _target.onExportCompleted((com.giphy.dev.model.ExportResult) value);
    }
}
