/*
 * Supplies AdjustmentRegistry for injection by delegating to AppModule. The static create method
 * and the public constructor build the same factory, which holds only the module.
 */
package com.giphy.dev.di;

import com.giphy.dev.g.filter.AdjustmentRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdjustmentRegistryFactory implements Factory<AdjustmentRegistry> {


    private final AppModule module;

    public AdjustmentRegistryFactory(AppModule module) {
        // The assert runs only when assertions are enabled; with them off, a null module is stored
        // and fails with NullPointerException at the first get().
        assert module != null;
        this.module = module;
    }

    /**
     * Returns module.provideAdjustmentRegistry() on each call, uncached; a null AdjustmentRegistry throws
     * NullPointerException with the message below.
     */
    @Override
    public AdjustmentRegistry get() {
        return Preconditions.checkNotNull(
                module.provideAdjustmentRegistry(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AdjustmentRegistry> create(AppModule module) {
        return new AdjustmentRegistryFactory(module);
    }
}
