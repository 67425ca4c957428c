/*
 * Wraps ActivityModule.provideAdapter as a Dagger Factory; get() delegates to provideAdapter,
 * which throws NullPointerException if the module returns null.
 */
package com.giphy.dev.di;

import com.giphy.dev.ui.grid.MarkerDrawables;

public final class ActivityModuleAdapterFactory implements dagger.internal.Factory<MarkerDrawables> {
    private final ActivityModule module;

    public ActivityModuleAdapterFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MarkerDrawables get() {
        return provideAdapter();
    }

    public MarkerDrawables provideAdapter() {
        // Nothing is cached here: each call builds a fresh MarkerDrawables with its own
        // MultiselectionBadges through the module.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<MarkerDrawables> create(ActivityModule module) {
        return new ActivityModuleAdapterFactory(module);
    }
}
