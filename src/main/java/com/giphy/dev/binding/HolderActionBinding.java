package com.giphy.dev.binding;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Targets CapturePresenter, not CameraPresenter: every MediaStoreException delivered here goes to
 * handleStoreError.
 */
final class HolderActionBinding implements h.c.b_2 {
    private final CapturePresenter _target;

    private HolderActionBinding(CapturePresenter _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(CapturePresenter _target) {
        return new HolderActionBinding(_target);
    }

    @Override
    @LambdaForm$Hidden
    public void a(Object value) {
        _target.handleStoreError((com.giphy.dev.capture.MediaStoreView.MediaStoreException) value);
    }
}
