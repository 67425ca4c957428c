/*
 * Makes CoreModule.provideGlContext available to Dagger as a Factory of CameraTextureFilter,
 * delegating get() to provideGlContext and rejecting null.
 */
package com.giphy.dev.di;

import com.giphy.dev.g.filter.CameraTextureFilter;

public final class CoreModuleGlContextFactory implements dagger.internal.Factory<CameraTextureFilter> {
    private final CoreModule module;

    public CoreModuleGlContextFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CameraTextureFilter get() {
        return provideGlContext();
    }

    public CameraTextureFilter provideGlContext() {
        // Each call creates a separate CameraTextureFilter; the renderer component caches the
        // first one through DoubleCheck, so one component holds one filter.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideGlContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<CameraTextureFilter> create(CoreModule module) {
        return new CoreModuleGlContextFactory(module);
    }
}
