/*
 * Runnable whose run calls target.switchToLooping; each call to of creates a new instance holding
 * the given presenter.
 */
package com.giphy.dev.binding;

final class RunSwitchToLooping implements Runnable {

    private final CameraPresenter target;

    private RunSwitchToLooping(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.switchToLooping();
    }

    public static Runnable of(CameraPresenter target) {
        return new RunSwitchToLooping(target);
    }
}
