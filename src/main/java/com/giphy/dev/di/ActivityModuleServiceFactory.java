package com.giphy.dev.di;

import com.giphy.dev.binding.GifPlayerView;

public final class ActivityModuleServiceFactory implements b.a.b_2<GifPlayerView> {
    private final ActivityModule module;

    public ActivityModuleServiceFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GifPlayerView b() {
        return provideService();
    }

    /**
     * Returns the module's MainActivity as a GifPlayerView, so no new object is made.
     */
    public GifPlayerView provideService() {
        return b.a.d_2.a(
                module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<GifPlayerView> create(ActivityModule module) {
        return new ActivityModuleServiceFactory(module);
    }
}
