/*
 * Decodes one MediaFile through ImageLoader.decodeItem when called. loadPreview wraps it with
 * fromCallable, so the decode runs on subscription.
 */
package com.giphy.dev.ui.thumbnail;

import com.giphy.dev.model.MediaFile;

import java.util.concurrent.Callable;

final class ModelLoadCallable implements Callable {

    private final ImageLoader loader;
    private final MediaFile item;

    private ModelLoadCallable(ImageLoader loader, MediaFile item) {
        this.loader = loader;
        this.item = item;
    }

    public static Callable create(ImageLoader loader, MediaFile item) {
        return new ModelLoadCallable(loader, item);
    }

    @Override
    public Object call() throws Exception {
        return loader.decodeItem(item);
    }
}
