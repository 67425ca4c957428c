/*
 * Holds the decoder and the selected media so that fromCallable can load their textures. The
 * resulting list goes on to MultiselectionFunction.
 */
package com.giphy.dev.ui.thumbnail;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * First step of decodeSelection. loadTextures is called only when call() runs.
 */
final class MultiselectionLoadCallable implements Callable {

    private final MultiselectionDecoder decoder;
    private final Collection collection;

    private MultiselectionLoadCallable(MultiselectionDecoder decoder, Collection collection) {
        this.decoder = decoder;
        this.collection = collection;
    }

    public static Callable create(MultiselectionDecoder decoder, Collection collection) {
        return new MultiselectionLoadCallable(decoder, collection);
    }

    @Override
    public Object call() throws Exception {
        // subscribeOn in decodeSelection places this call on the decoder's single thread.
        return decoder.loadTextures(collection);
    }
}
