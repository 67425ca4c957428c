/*
 * RxJava Action2 with the same two casts as the share variant, but it calls importUri with the Uri
 * and String instead; wrong types throw ClassCastException.
 */
package com.giphy.dev.binding;

import android.net.Uri;

final class UriStringAltActionBinding implements rx.functions.Action2 {
    private final CameraPresenter _target;

    private UriStringAltActionBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static rx.functions.Action2 of(CameraPresenter _target) {
        return new UriStringAltActionBinding(_target);
    }

    @Override
    public void call(Object uri, Object text) {
        _target.importUri((Uri) uri, (String) text);
    }
}
