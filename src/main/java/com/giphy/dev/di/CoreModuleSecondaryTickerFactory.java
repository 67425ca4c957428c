package com.giphy.dev.di;

import com.giphy.dev.capture2.Clock;
import com.giphy.dev.capture2.FrameRecorder;

/**
 * Builds the second FrameRecorder. It uses its own CoreModule method, so it never returns the
 * primary recorder's instance.
 */
public final class CoreModuleSecondaryTickerFactory implements b.a.b_2<FrameRecorder> {
    private final CoreModule module;

    private final javax.a.a_2<Clock> clockProvider;

    public CoreModuleSecondaryTickerFactory(CoreModule module, javax.a.a_2<Clock> clockProvider) {
        assert module != null;
        this.module = module;
        assert clockProvider != null;
        this.clockProvider = clockProvider;
    }

    @Override
    public FrameRecorder b() {
        return provideSecondaryTicker();
    }

    /**
     * The clock is fetched on every call before CoreModule.provideSecondaryTicker runs, just as
     * the primary ticker does.
     */
    public FrameRecorder provideSecondaryTicker() {
        return b.a.d_2.a(
                module.provideSecondaryTicker(clockProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<FrameRecorder> create(CoreModule module, javax.a.a_2<Clock> clockProvider) {
        return new CoreModuleSecondaryTickerFactory(module, clockProvider);
    }
}
