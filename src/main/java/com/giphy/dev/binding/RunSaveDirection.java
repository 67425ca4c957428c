/*
 * Runnable whose run calls target.saveDirection; each call to of creates a new instance holding
 * the given presenter.
 */
package com.giphy.dev.binding;

final class RunSaveDirection implements Runnable {

    private final CameraPresenter target;

    private RunSaveDirection(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.saveDirection();
    }

    public static Runnable of(CameraPresenter target) {
        return new RunSaveDirection(target);
    }
}
