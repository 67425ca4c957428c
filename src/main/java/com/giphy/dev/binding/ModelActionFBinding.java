package com.giphy.dev.binding;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds one CameraPresenter and hands every delivered value to its onExportResult.
 */
final class ModelActionFBinding implements h.c.b_2 {
    private final CameraPresenter _target;

    private ModelActionFBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(CameraPresenter _target) {
        return new ModelActionFBinding(_target);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object value) {
        // A value that is not an ExportResult throws ClassCastException here; null reaches the
        // presenter unchanged.
        _target.onExportResult((com.giphy.dev.model.ExportResult) value);
    }
}
