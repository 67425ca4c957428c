/*
 * Runnable whose run calls target.saveLoopMode; each call to of creates a new instance holding the
 * given presenter.
 */
package com.giphy.dev.binding;

final class RunSaveLoopMode implements Runnable {

    private final CameraPresenter target;

    private RunSaveLoopMode(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.saveLoopMode();
    }

    public static Runnable of(CameraPresenter target) {
        return new RunSaveLoopMode(target);
    }
}
