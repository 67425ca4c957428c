package com.giphy.dev.di;

import com.giphy.dev.capture2.FrameBufferFactory;

public final class CoreModuleSessionFactory implements b.a.b_2<FrameBufferFactory> {
    private final CoreModule module;

    public CoreModuleSessionFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public FrameBufferFactory b() {
        return provideSession();
    }

    /**
     * Each call asks CoreModule for a new FrameBufferFactory.
     */
    public FrameBufferFactory provideSession() {
        return b.a.d_2.a(
                module.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<FrameBufferFactory> create(CoreModule module) {
        return new CoreModuleSessionFactory(module);
    }
}
