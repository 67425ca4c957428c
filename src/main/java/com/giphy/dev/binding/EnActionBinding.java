/*
 * Wraps a CapturePresenter so that invoking the no-argument method a calls finishView on it; each
 * call to of builds a new wrapper.
 */
package com.giphy.dev.binding;

final class EnActionBinding implements h.c.a_2 {
    private final CapturePresenter _target;

    private EnActionBinding(CapturePresenter _target) {
        this._target = _target;
    }

    public static h.c.a_2 of(CapturePresenter _target) {
        return new EnActionBinding(_target);
    }

    @Override
    public void a() {
        _target.finishView();
    }
}
