package com.giphy.dev.di;

import com.giphy.dev.g.filter.BaseRenderer;

public final class CoreModuleShaderFactory implements b.a.b_2<BaseRenderer> {
    private final CoreModule module;

    public CoreModuleShaderFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public BaseRenderer b() {
        return provideShader();
    }

    /**
     * Each call builds a new PassthroughRenderer with the fixed shader source from CoreModule.
     */
    public BaseRenderer provideShader() {
        return b.a.d_2.a(
                module.provideShader(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<BaseRenderer> create(CoreModule module) {
        return new CoreModuleShaderFactory(module);
    }
}
