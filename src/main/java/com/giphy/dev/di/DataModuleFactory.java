package com.giphy.dev.di;

import com.giphy.dev.decoder.FrameDecoder;

/**
 * Each b() call reaches DataModule.provideData, so each request gets a fresh FrameDecoder.
 */
public final class DataModuleFactory implements b.a.b_2<FrameDecoder> {
    private final DataModule module;

    public DataModuleFactory(DataModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public FrameDecoder b() {
        return provideData();
    }

    public FrameDecoder provideData() {
        return b.a.d_2.a(
                module.provideData(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor.
     */
    public static b.a.b_2<FrameDecoder> create(DataModule module) {
        return new DataModuleFactory(module);
    }
}
