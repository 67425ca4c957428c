/*
 * Casts each value handed to a to ExportResult and calls onExportDone with it on the captured
 * CameraPresenter; wrong types throw ClassCastException.
 */
package com.giphy.dev.binding;

final class ModelActionDBinding implements h.c.b_2 {
    private final CameraPresenter _target;

    private ModelActionDBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(CameraPresenter _target) {
        return new ModelActionDBinding(_target);
    }

    @Override
    public void a(Object value) {
        _target.onExportDone((com.giphy.dev.model.ExportResult) value);
    }
}
