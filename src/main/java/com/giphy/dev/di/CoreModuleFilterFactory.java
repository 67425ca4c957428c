package com.giphy.dev.di;

import com.giphy.dev.g.filter.DarkenFilter;

public final class CoreModuleFilterFactory implements b.a.b_2<DarkenFilter> {
    private final CoreModule module;

    public CoreModuleFilterFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public DarkenFilter b() {
        return provideFilter();
    }

    /**
     * Each call asks CoreModule again, so every request gets a new DarkenFilter.
     */
    public DarkenFilter provideFilter() {
        return b.a.d_2.a(
                module.provideFilter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor.
     */
    public static b.a.b_2<DarkenFilter> create(CoreModule module) {
        return new CoreModuleFilterFactory(module);
    }
}
