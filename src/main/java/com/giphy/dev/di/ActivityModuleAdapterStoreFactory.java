/*
 * Exposes ActivityModule.provideAdapterStore as a Dagger Factory and turns a null from the module
 * into a NullPointerException in provideAdapterStore.
 */
package com.giphy.dev.di;

import com.giphy.dev.ui.grid.GridSizer;

public final class ActivityModuleAdapterStoreFactory implements dagger.internal.Factory<GridSizer> {
    private final ActivityModule module;

    public ActivityModuleAdapterStoreFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GridSizer get() {
        return provideAdapterStore();
    }

    public GridSizer provideAdapterStore() {
        // Each call asks the module again, so each GridSizer is new and reads the activity's
        // resources at that moment.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideAdapterStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<GridSizer> create(ActivityModule module) {
        return new ActivityModuleAdapterStoreFactory(module);
    }
}
