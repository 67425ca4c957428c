/*
 * RxJava Action2 that casts its two arguments to Uri and String and passes them, in that order, to
 * shareUri on the captured CameraPresenter.
 */
package com.giphy.dev.binding;

import android.net.Uri;

final class UriStringActionBinding implements rx.functions.Action2 {
    private final CameraPresenter _target;

    private UriStringActionBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static rx.functions.Action2 of(CameraPresenter _target) {
        return new UriStringActionBinding(_target);
    }

    @Override
    public void call(Object uri, Object text) {
        _target.shareUri((Uri) uri, (String) text);
    }
}
