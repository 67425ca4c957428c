/*
 * Hands Dagger the renderer built by CoreModule.provideShader, typed as BaseRenderer, through
 * get() and the null check in provideShader.
 */
package com.giphy.dev.di;

import com.giphy.dev.g.filter.BaseRenderer;

public final class CoreModuleShaderFactory implements dagger.internal.Factory<BaseRenderer> {
    private final CoreModule module;

    public CoreModuleShaderFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public BaseRenderer get() {
        return provideShader();
    }

    public BaseRenderer provideShader() {
        // Each call builds a new PassthroughRenderer with the same fragment shader source; the
        // renderer component caches one of them.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideShader(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<BaseRenderer> create(CoreModule module) {
        return new CoreModuleShaderFactory(module);
    }
}
