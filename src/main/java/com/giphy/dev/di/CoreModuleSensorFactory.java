package com.giphy.dev.di;

import com.giphy.dev.encode.GlFrameReader;

public final class CoreModuleSensorFactory implements b.a.b_2<GlFrameReader> {
    private final CoreModule module;

    public CoreModuleSensorFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GlFrameReader b() {
        return provideSensor();
    }

    /**
     * Each call asks CoreModule for a new GlFrameReader.
     */
    public GlFrameReader provideSensor() {
        return b.a.d_2.a(
                module.provideSensor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<GlFrameReader> create(CoreModule module) {
        return new CoreModuleSensorFactory(module);
    }
}
