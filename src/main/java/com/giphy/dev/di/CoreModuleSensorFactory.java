/*
 * Wraps CoreModule.provideSensor as a Dagger Factory of GlFrameReader; get() defers to
 * provideSensor and its null check.
 */
package com.giphy.dev.di;

import com.giphy.dev.encode.GlFrameReader;

public final class CoreModuleSensorFactory implements dagger.internal.Factory<GlFrameReader> {
    private final CoreModule module;

    public CoreModuleSensorFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GlFrameReader get() {
        return provideSensor();
    }

    public GlFrameReader provideSensor() {
        // Returns a new GlFrameReader on each call; any caching comes from wrapping this factory,
        // as DaggerRendererComponent does with DoubleCheck.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideSensor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<GlFrameReader> create(CoreModule module) {
        return new CoreModuleSensorFactory(module);
    }
}
