package com.giphy.dev.binding;

import android.net.Uri;

import java.lang.invoke.LambdaForm$Hidden;

final class UriStringAltActionBinding implements h.c.c_2 {
    private final CameraPresenter _target;

    private UriStringAltActionBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.c_2 of(CameraPresenter _target) {
        return new UriStringAltActionBinding(_target);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object uri, Object text) {
        // Takes the same argument order as the shareUri binding, Uri then String, but forwards to
        // importUri.
        _target.importUri((Uri) uri, (String) text);
    }
}
