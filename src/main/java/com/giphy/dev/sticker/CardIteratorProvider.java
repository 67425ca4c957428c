/*
 * Dagger factory that builds a new CardIterator on each get or create call, exposed through one
 * shared static instance.
 */
package com.giphy.dev.sticker;

public final class CardIteratorProvider implements dagger.internal.Factory {
    private static final CardIteratorProvider instance = new CardIteratorProvider();

    @Override
    public Object get() {
        return create();
    }

    public CardIterator create() {
        return new CardIterator();
    }

    public static dagger.internal.Factory<CardIterator> getInstance() {
        return instance;
    }
}
