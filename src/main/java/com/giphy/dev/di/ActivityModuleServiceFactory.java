/*
 * Exposes the module's MainActivity to Dagger as a GifPlayerView; get() goes through
 * provideService and its null check.
 */
package com.giphy.dev.di;

import com.giphy.dev.binding.GifPlayerView;

public final class ActivityModuleServiceFactory implements dagger.internal.Factory<GifPlayerView> {
    private final ActivityModule module;

    public ActivityModuleServiceFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GifPlayerView get() {
        return provideService();
    }

    public GifPlayerView provideService() {
        // Unlike most factories here, every call returns the same object, the activity held by the
        // module, so no new view is created.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<GifPlayerView> create(ActivityModule module) {
        return new ActivityModuleServiceFactory(module);
    }
}
