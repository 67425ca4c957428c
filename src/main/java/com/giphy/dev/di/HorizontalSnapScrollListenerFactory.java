/*
 * Supplies HorizontalSnapScrollListener for injection; the listener comes from
 * AppModule.provideEffects, the only module call this factory makes.
 */
package com.giphy.dev.di;

import com.giphy.dev.ui.effects.HorizontalSnapScrollListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HorizontalSnapScrollListenerFactory implements Factory<HorizontalSnapScrollListener> {

    private final AppModule module;

    public HorizontalSnapScrollListenerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * No instance is cached, so each call returns whatever provideEffects yields; a null result
     * throws NullPointerException with the message below.
     */
    @Override
    public HorizontalSnapScrollListener get() {
        return Preconditions.checkNotNull(
                module.provideEffects(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HorizontalSnapScrollListener> create(AppModule module) {
        return new HorizontalSnapScrollListenerFactory(module);
    }
}
