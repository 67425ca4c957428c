package com.giphy.dev.binding;

import java.lang.invoke.LambdaForm$Hidden;

final class ShowTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private ShowTaskBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static Runnable of(CameraPresenter _target) {
        return new ShowTaskBinding(_target);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        // Does nothing but call saveFilter; with no arguments, every run is identical.
        _target.saveFilter();
    }
}
