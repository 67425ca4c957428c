/*
 * Implements b_2 by casting the argument of a to OperationType and passing it to
 * target.onOperation; other types throw ClassCastException.
 */
package com.giphy.dev.binding;

import com.giphy.dev.model.OperationType;

import h.c.b_2;

final class ModeConsumer implements b_2 {

    private final CameraPresenter target;

    private ModeConsumer(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void a(Object mode) {
        target.onOperation((OperationType) mode);
    }

    public static b_2 of(CameraPresenter target) {
        return new ModeConsumer(target);
    }
}
