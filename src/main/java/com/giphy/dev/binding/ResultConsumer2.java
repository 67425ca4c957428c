package com.giphy.dev.binding;

import com.giphy.dev.sticker.GlTexture;

import h.c.b_2;

/**
 * Passes each value to target.onTextureReady. A non-GlTexture input throws ClassCastException.
 */
final class ResultConsumer2 implements b_2 {

    private final CameraPresenter target;

    private ResultConsumer2(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void a(Object texture) {
        target.onTextureReady((GlTexture) texture);
    }

    public static b_2 of(CameraPresenter target) {
        return new ResultConsumer2(target);
    }
}
