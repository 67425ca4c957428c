/*
 * Exposes FilterMapper to injection through AppModule.provideFilterMapper. The static create
 * method and the public constructor build the same factory, which holds only the module.
 */
package com.giphy.dev.di;

import com.giphy.dev.filter.FilterMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterMapperFactory implements Factory<FilterMapper> {

    private final AppModule module;

    public FilterMapperFactory(AppModule module) {
        // Checked only with assertions enabled; otherwise a null module first fails inside get().
        assert module != null;
        this.module = module;
    }

    /**
     * Returns module.provideFilterMapper() on every call, uncached; a null result throws
     * NullPointerException with the message below.
     */
    @Override
    public FilterMapper get() {
        return Preconditions.checkNotNull(
                module.provideFilterMapper(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FilterMapper> create(AppModule module) {
        return new FilterMapperFactory(module);
    }
}
