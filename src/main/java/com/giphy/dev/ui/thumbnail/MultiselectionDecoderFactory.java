package com.giphy.dev.ui.thumbnail;

/**
 * INSTANCE is shared, but each b() call builds a new decoder with its own thread.
 */
public final class MultiselectionDecoderFactory implements b.a.b_2 {
    private static final MultiselectionDecoderFactory INSTANCE = new MultiselectionDecoderFactory();

    @Override
    public Object b() {
        return createDecoder();
    }

    public MultiselectionDecoder createDecoder() {
        return new MultiselectionDecoder();
    }

    public static b.a.b_2<MultiselectionDecoder> getFactory() {
        return INSTANCE;
    }
}
