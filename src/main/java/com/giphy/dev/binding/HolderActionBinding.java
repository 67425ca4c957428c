/*
 * Casts the value given to a to MediaStoreView.MediaStoreException and forwards it to
 * handleStoreError on the captured CapturePresenter; other types throw ClassCastException.
 */
package com.giphy.dev.binding;

final class HolderActionBinding implements h.c.b_2 {
    private final CapturePresenter _target;

    private HolderActionBinding(CapturePresenter _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(CapturePresenter _target) {
        return new HolderActionBinding(_target);
    }

    @Override
    public void a(Object value) {
        _target.handleStoreError((com.giphy.dev.capture.MediaStoreView.MediaStoreException) value);
    }
}
