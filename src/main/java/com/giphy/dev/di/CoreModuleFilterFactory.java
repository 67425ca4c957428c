/*
 * Supplies DarkenFilter instances through get(), which calls provideFilter and so reaches
 * CoreModule.provideFilter under a non-null check.
 */
package com.giphy.dev.di;

import com.giphy.dev.g.filter.DarkenFilter;

public final class CoreModuleFilterFactory implements dagger.internal.Factory<DarkenFilter> {
    private final CoreModule module;

    public CoreModuleFilterFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public DarkenFilter get() {
        return provideFilter();
    }

    public DarkenFilter provideFilter() {
        // A new DarkenFilter comes back on each call; DaggerRendererComponent wraps this factory
        // in DoubleCheck to keep one per component.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideFilter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<DarkenFilter> create(CoreModule module) {
        return new CoreModuleFilterFactory(module);
    }
}
