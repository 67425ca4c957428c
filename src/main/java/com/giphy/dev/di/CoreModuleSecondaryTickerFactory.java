/*
 * Produces the second FrameRecorder binding: provideSecondaryTicker reads a Clock from the
 * injected provider and passes it to CoreModule.provideSecondaryTicker, throwing
 * NullPointerException if the module returns null.
 */
package com.giphy.dev.di;

import com.giphy.dev.capture2.Clock;
import com.giphy.dev.capture2.FrameRecorder;

public final class CoreModuleSecondaryTickerFactory implements dagger.internal.Factory<FrameRecorder> {
    private final CoreModule module;

    private final javax.inject.Provider<Clock> clockProvider;

    public CoreModuleSecondaryTickerFactory(CoreModule module, javax.inject.Provider<Clock> clockProvider) {
        assert module != null;
        this.module = module;
        assert clockProvider != null;
        this.clockProvider = clockProvider;
    }

    @Override
    public FrameRecorder get() {
        return provideSecondaryTicker();
    }

    public FrameRecorder provideSecondaryTicker() {
        // The clock is looked up on each call; in DaggerRendererComponent that provider is cached,
        // so this recorder and the primary one share one Clock.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideSecondaryTicker(clockProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<FrameRecorder> create(CoreModule module, javax.inject.Provider<Clock> clockProvider) {
        return new CoreModuleSecondaryTickerFactory(module, clockProvider);
    }
}
