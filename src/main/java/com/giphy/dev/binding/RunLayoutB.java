/*
 * Runnable whose run calls target.showCameraPreview; each call to of creates a new instance
 * holding the given presenter.
 */
package com.giphy.dev.binding;

final class RunLayoutB implements Runnable {

    private final CameraPresenter target;

    private RunLayoutB(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.showCameraPreview();
    }

    public static Runnable of(CameraPresenter target) {
        return new RunLayoutB(target);
    }
}
