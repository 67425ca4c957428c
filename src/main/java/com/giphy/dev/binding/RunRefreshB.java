package com.giphy.dev.binding;

/**
 * Runnable that calls target.saveDirection() each time it runs; the target is fixed at creation.
 */
final class RunRefreshB implements Runnable {

    private final CameraPresenter target;

    private RunRefreshB(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.saveDirection();
    }

    public static Runnable of(CameraPresenter target) {
        return new RunRefreshB(target);
    }
}
