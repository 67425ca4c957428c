/*
 * Adapts DataModule.provideData to Dagger's Factory interface and throws a NullPointerException
 * carrying the shown message if the module ever returns null.
 */
package com.giphy.dev.di;

import com.giphy.dev.decoder.FrameDecoder;

/**
 * Each get() call reaches DataModule.provideData, so each request gets a fresh FrameDecoder.
 */
public final class DataModuleFactory implements dagger.internal.Factory<FrameDecoder> {
    private final DataModule module;

    public DataModuleFactory(DataModule module) {
        // This check runs only when assertions are enabled, so otherwise a null module goes
        // unnoticed until get() calls provideData.
        assert module != null;
        this.module = module;
    }

    @Override
    public FrameDecoder get() {
        return provideData();
    }

    public FrameDecoder provideData() {
        return dagger.internal.Preconditions.checkNotNull(
                module.provideData(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<FrameDecoder> create(DataModule module) {
        return new DataModuleFactory(module);
    }
}
