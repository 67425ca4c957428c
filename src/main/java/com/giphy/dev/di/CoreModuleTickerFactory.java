package com.giphy.dev.di;

import com.giphy.dev.capture2.Clock;
import com.giphy.dev.capture2.FrameRecorder;

/**
 * Builds the primary FrameRecorder on top of the clock provider given at construction.
 */
public final class CoreModuleTickerFactory implements b.a.b_2<FrameRecorder> {
    private final CoreModule module;

    private final javax.a.a_2<Clock> clockProvider;

    public CoreModuleTickerFactory(CoreModule module, javax.a.a_2<Clock> clockProvider) {
        assert module != null;
        this.module = module;
        assert clockProvider != null;
        this.clockProvider = clockProvider;
    }

    @Override
    public FrameRecorder b() {
        return provideTicker();
    }

    /**
     * The clock is fetched from its provider on every call, before CoreModule.provideTicker runs.
     * Each recorder gets whatever clock the provider returns at that call.
     */
    public FrameRecorder provideTicker() {
        return b.a.d_2.a(
                module.provideTicker(clockProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<FrameRecorder> create(CoreModule module, javax.a.a_2<Clock> clockProvider) {
        return new CoreModuleTickerFactory(module, clockProvider);
    }
}
