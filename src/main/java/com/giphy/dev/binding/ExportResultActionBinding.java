/*
 * RxJava Action1 that casts each value to ExportResult and passes it to onExportResult on the
 * captured CameraPresenter; a value of another type throws ClassCastException.
 */
package com.giphy.dev.binding;

final class ExportResultActionBinding implements rx.functions.Action1 {
    private final CameraPresenter _target;

    private ExportResultActionBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static rx.functions.Action1 of(CameraPresenter _target) {
        return new ExportResultActionBinding(_target);
    }

    @Override
    public void call(Object value) {
        _target.onExportResult((com.giphy.dev.model.ExportResult) value);
    }
}
