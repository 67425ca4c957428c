/*
 * Runnable whose run calls target.enterLoopMode; each call to of creates a new instance holding
 * the given presenter.
 */
package com.giphy.dev.binding;

final class RunCloseB implements Runnable {

    private final CameraPresenter target;

    private RunCloseB(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.enterLoopMode();
    }

    public static Runnable of(CameraPresenter target) {
        return new RunCloseB(target);
    }
}
