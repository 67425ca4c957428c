/*
 * Casts each value given to a to ShareRequest and passes it to onShareRequest on the captured
 * CameraPresenter; other types throw ClassCastException.
 */
package com.giphy.dev.binding;

final class ShareActionBinding implements h.c.b_2 {
    private final CameraPresenter _target;

    private ShareActionBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(CameraPresenter _target) {
        return new ShareActionBinding(_target);
    }

    @Override
    public void a(Object value) {
        _target.onShareRequest((com.giphy.dev.share.ShareRequest) value);
    }
}
