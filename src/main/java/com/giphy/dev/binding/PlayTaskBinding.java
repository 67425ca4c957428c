package com.giphy.dev.binding;

final class PlayTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private PlayTaskBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static Runnable of(CameraPresenter _target) {
        return new PlayTaskBinding(_target);
    }

    @Override
    public void run() {
        // Calls finishRecording on every run; nothing here skips a repeated run.
        _target.finishRecording();
    }
}
