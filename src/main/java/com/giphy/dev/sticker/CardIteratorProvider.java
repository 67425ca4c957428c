package com.giphy.dev.sticker;

public final class CardIteratorProvider implements b.a.b_2 {
    /**
     * One shared provider, but every call still builds a fresh iterator.
     */
    private static final CardIteratorProvider instance = new CardIteratorProvider();

    /**
     * The untyped accessor delegates to create().
     */
    @Override
    public Object b() {
        return create();
    }

    public CardIterator create() {
        return new CardIterator();
    }

    public static b.a.b_2<CardIterator> getInstance() {
        return instance;
    }
}
