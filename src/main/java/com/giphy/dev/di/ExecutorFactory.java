package com.giphy.dev.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExecutorFactory implements Factory<h.h_2> {

    private final AppModule module;

    public ExecutorFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Delegates to module.provideExecutor() on every call without caching; a null result throws
     * NullPointerException.
     */
    @Override
    public h.h_2 get() {
        return Preconditions.checkNotNull(
                module.provideExecutor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<h.h_2> create(AppModule module) {
        return new ExecutorFactory(module);
    }
}
