/*
 * Wraps a CameraPresenter in a Runnable, so returnToPreview can be handed to code that takes
 * Runnables; of is the only way to create one.
 */
package com.giphy.dev.binding;

/**
 * Runnable that calls target.returnToPreview() each time it runs.
 */
final class RunReturnToPreview implements Runnable {

    private final CameraPresenter target;

    private RunReturnToPreview(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.returnToPreview();
    }

    public static Runnable of(CameraPresenter target) {
        return new RunReturnToPreview(target);
    }
}
