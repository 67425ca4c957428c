package com.giphy.dev.binding;

import android.net.Uri;

import java.lang.invoke.LambdaForm$Hidden;

final class UriStringActionBinding implements h.c.c_2 {
    private final CameraPresenter _target;

    private UriStringActionBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.c_2 of(CameraPresenter _target) {
        return new UriStringActionBinding(_target);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object uri, Object text) {
        // The first argument must be a Uri and the second a String, or the casts throw
        // ClassCastException.
        _target.shareUri((Uri) uri, (String) text);
    }
}
