/*
 * Builds the primary FrameRecorder by fetching a Clock from the injected provider and passing it
 * to CoreModule.provideTicker; get() and provideTicker are equivalent, and both reject a null
 * recorder.
 */
package com.giphy.dev.di;

import com.giphy.dev.capture2.Clock;
import com.giphy.dev.capture2.FrameRecorder;

public final class CoreModuleTickerFactory implements dagger.internal.Factory<FrameRecorder> {
    private final CoreModule module;

    private final javax.inject.Provider<Clock> clockProvider;

    public CoreModuleTickerFactory(CoreModule module, javax.inject.Provider<Clock> clockProvider) {
        assert module != null;
        this.module = module;
        assert clockProvider != null;
        this.clockProvider = clockProvider;
    }

    @Override
    public FrameRecorder get() {
        return provideTicker();
    }

    public FrameRecorder provideTicker() {
        // This factory yields the same type as CoreModuleSecondaryTickerFactory, so which recorder
        // lands where depends only on argument order at the injection site.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideTicker(clockProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<FrameRecorder> create(CoreModule module, javax.inject.Provider<Clock> clockProvider) {
        return new CoreModuleTickerFactory(module, clockProvider);
    }
}
