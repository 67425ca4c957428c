/*
 * Runnable that calls target.setMode with the OperationType fixed at construction, so every run
 * passes that same mode; of pairs a presenter with one mode.
 */
package com.giphy.dev.binding;

import com.giphy.dev.model.OperationType;

final class RunSetMode implements Runnable {

    private final CameraPresenter target;

    private final OperationType mode;

    private RunSetMode(CameraPresenter target, OperationType mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        target.setMode(mode);
    }

    public static Runnable of(CameraPresenter target, OperationType mode) {
        return new RunSetMode(target, mode);
    }
}
