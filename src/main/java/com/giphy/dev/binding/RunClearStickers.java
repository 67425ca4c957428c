/*
 * Runnable that calls target.clearStickers each time it runs; of wraps the given StickerController
 * in a new instance.
 */
package com.giphy.dev.binding;

import com.giphy.dev.sticker.StickerController;

final class RunClearStickers implements Runnable {

    private final StickerController target;

    private RunClearStickers(StickerController target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.clearStickers();
    }

    public static Runnable of(StickerController target) {
        return new RunClearStickers(target);
    }
}
