package com.giphy.dev.binding;

import java.lang.invoke.LambdaForm$Hidden;

final class DestroyActionBinding implements h.c.a_2 {
    private final CameraPresenter _target;

    private DestroyActionBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.a_2 of(CameraPresenter _target) {
        return new DestroyActionBinding(_target);
    }

    @Override
    @LambdaForm$Hidden
    public void a() {
        // Receives no value; runs onShareSuccess on the presenter each time it fires.
        _target.onShareSuccess();
    }
}
