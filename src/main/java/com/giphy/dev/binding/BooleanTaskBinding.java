/*
 * Runnable that captures a CameraPresenter and a boolean at creation and calls setMuted with that
 * boolean on each run; another mute value needs another instance.
 */
package com.giphy.dev.binding;

final class BooleanTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private final boolean _flag;

    private BooleanTaskBinding(CameraPresenter _target, boolean _flag) {
        this._target = _target;
        this._flag = _flag;
    }

    public static Runnable of(CameraPresenter _target, boolean _flag) {
        return new BooleanTaskBinding(_target, _flag);
    }

    @Override
    public void run() {
        _target.setMuted(_flag);
    }
}
