/*
 * Adapts CameraPresenter.onTextureReady to RxJava's raw Action1; of is the only way to build one.
 */
package com.giphy.dev.binding;

import com.giphy.dev.sticker.GlTexture;

import rx.functions.Action1;

/**
 * Passes each value to target.onTextureReady. A non-GlTexture input throws ClassCastException.
 */
final class TextureReadyConsumer implements Action1 {

    private final CameraPresenter target;

    private TextureReadyConsumer(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public void call(Object texture) {
        // A null value passes the cast and reaches the presenter as null.
        target.onTextureReady((GlTexture) texture);
    }

    public static Action1 of(CameraPresenter target) {
        return new TextureReadyConsumer(target);
    }
}
