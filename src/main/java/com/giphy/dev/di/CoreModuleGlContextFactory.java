package com.giphy.dev.di;

import com.giphy.dev.g.filter.CameraTextureFilter;

public final class CoreModuleGlContextFactory implements b.a.b_2<CameraTextureFilter> {
    private final CoreModule module;

    public CoreModuleGlContextFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CameraTextureFilter b() {
        return provideGlContext();
    }

    /**
     * Each call asks CoreModule for a new CameraTextureFilter.
     */
    public CameraTextureFilter provideGlContext() {
        return b.a.d_2.a(
                module.provideGlContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<CameraTextureFilter> create(CoreModule module) {
        return new CoreModuleGlContextFactory(module);
    }
}
