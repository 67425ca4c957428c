/*
 * Runnable whose run calls notifyMediaBuffering on the CameraPresenter given to of; it holds
 * nothing else.
 */
package com.giphy.dev.binding;

final class UpdateTaskBinding implements Runnable {
    private final CameraPresenter _target;

    private UpdateTaskBinding(CameraPresenter _target) {
        this._target = _target;
    }

    public static Runnable of(CameraPresenter _target) {
        return new UpdateTaskBinding(_target);
    }

    @Override
    public void run() {
        _target.notifyMediaBuffering();
    }
}
