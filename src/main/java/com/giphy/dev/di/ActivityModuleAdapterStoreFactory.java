package com.giphy.dev.di;

import com.giphy.dev.ui.grid.GridSizer;

public final class ActivityModuleAdapterStoreFactory implements b.a.b_2<GridSizer> {
    private final ActivityModule module;

    public ActivityModuleAdapterStoreFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GridSizer b() {
        return provideAdapterStore();
    }

    /**
     * Each call builds a new GridSizer from the activity's Resources as they are at that moment.
     */
    public GridSizer provideAdapterStore() {
        return b.a.d_2.a(
                module.provideAdapterStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<GridSizer> create(ActivityModule module) {
        return new ActivityModuleAdapterStoreFactory(module);
    }
}
