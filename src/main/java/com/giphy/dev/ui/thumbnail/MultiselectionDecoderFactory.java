package com.giphy.dev.ui.thumbnail;

/**
 * INSTANCE is shared, but each get() call builds a new decoder with its own thread.
 */
public final class MultiselectionDecoderFactory implements dagger.internal.Factory {
    private static final MultiselectionDecoderFactory INSTANCE = new MultiselectionDecoderFactory();

    @Override
    public Object get() {
        return createDecoder();
    }

    public MultiselectionDecoder createDecoder() {
        return new MultiselectionDecoder();
    }

    public static dagger.internal.Factory<MultiselectionDecoder> getFactory() {
        return INSTANCE;
    }
}
