/*
 * Runnable that captures a CameraPresenter and an OutputFormat at creation and calls
 * onModelSelected with that format on each run, so the format applied is the one chosen when the
 * task was built.
 */
package com.giphy.dev.binding;

final class ModelTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private final com.giphy.dev.model.OutputFormat _model;

    private ModelTaskBinding(CameraPresenter _target, com.giphy.dev.model.OutputFormat _model) {
        this._target = _target;
        this._model = _model;
    }

    public static Runnable of(CameraPresenter _target, com.giphy.dev.model.OutputFormat _model) {
        return new ModelTaskBinding(_target, _model);
    }

    @Override
    public void run() {
        _target.onModelSelected(_model);
    }
}
