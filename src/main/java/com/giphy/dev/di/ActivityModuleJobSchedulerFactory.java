package com.giphy.dev.di;

import com.giphy.dev.capture.MediaItemSource;

public final class ActivityModuleJobSchedulerFactory implements b.a.b_2<MediaItemSource> {
    private final ActivityModule module;

    public ActivityModuleJobSchedulerFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MediaItemSource b() {
        return provideJobs();
    }

    /**
     * Each call builds a new MediaStoreItemSource over the activity and returns it as
     * MediaItemSource.
     */
    public MediaItemSource provideJobs() {
        return b.a.d_2.a(
                module.provideJobs(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<MediaItemSource> create(ActivityModule module) {
        return new ActivityModuleJobSchedulerFactory(module);
    }
}
