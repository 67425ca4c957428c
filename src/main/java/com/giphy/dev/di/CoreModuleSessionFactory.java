/*
 * Exposes CoreModule.provideSession to Dagger as a Factory of FrameBufferFactory, forwarding get()
 * to provideSession and turning a null result into a NullPointerException.
 */
package com.giphy.dev.di;

import com.giphy.dev.capture2.FrameBufferFactory;

public final class CoreModuleSessionFactory implements dagger.internal.Factory<FrameBufferFactory> {
    private final CoreModule module;

    public CoreModuleSessionFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public FrameBufferFactory get() {
        return provideSession();
    }

    public FrameBufferFactory provideSession() {
        // The module constructs a fresh FrameBufferFactory each time it is asked.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<FrameBufferFactory> create(CoreModule module) {
        return new CoreModuleSessionFactory(module);
    }
}
