package com.giphy.dev.binding;

/**
 * The intensity and flag are fixed at construction; applying another intensity needs a new task,
 * not another run of this one.
 */
final class FloatBooleanTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private final float _value;

    private final boolean _flag;

    private FloatBooleanTaskBinding(CameraPresenter _target, float _value, boolean _flag) {
        this._target = _target;
        this._value = _value;
        this._flag = _flag;
    }

    public static Runnable of(CameraPresenter _target, float _value, boolean _flag) {
        return new FloatBooleanTaskBinding(_target, _value, _flag);
    }

    @Override
    public void run() {
        _target.setIntensity(_value, _flag);
    }
}
