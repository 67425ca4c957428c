/*
 * Turns ActivityModule.provideJobs into a Dagger Factory for MediaItemSource; get() forwards to
 * provideJobs, which guards against a null result.
 */
package com.giphy.dev.di;

import com.giphy.dev.capture.MediaItemSource;

public final class ActivityModuleJobSchedulerFactory implements dagger.internal.Factory<MediaItemSource> {
    private final ActivityModule module;

    public ActivityModuleJobSchedulerFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MediaItemSource get() {
        return provideJobs();
    }

    public MediaItemSource provideJobs() {
        // Each call yields a new MediaStoreItemSource over the module's activity, so two requests
        // to this factory never share one.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideJobs(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<MediaItemSource> create(ActivityModule module) {
        return new ActivityModuleJobSchedulerFactory(module);
    }
}
