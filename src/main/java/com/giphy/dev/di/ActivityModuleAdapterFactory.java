package com.giphy.dev.di;

import com.giphy.dev.ui.grid.MarkerDrawables;

public final class ActivityModuleAdapterFactory implements b.a.b_2<MarkerDrawables> {
    private final ActivityModule module;

    public ActivityModuleAdapterFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MarkerDrawables b() {
        return provideAdapter();
    }

    /**
     * Each call builds a new MarkerDrawables, with its own MultiselectionBadges, over the module's
     * activity.
     */
    public MarkerDrawables provideAdapter() {
        return b.a.d_2.a(
                module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<MarkerDrawables> create(ActivityModule module) {
        return new ActivityModuleAdapterFactory(module);
    }
}
