/*
 * Adapts CoreModule.provideClock to a Dagger Factory; get() goes through provideClock, which
 * throws NullPointerException on a null clock.
 */
package com.giphy.dev.di;

import com.giphy.dev.capture2.Clock;

public final class CoreModuleClockFactory implements dagger.internal.Factory<Clock> {
    private final CoreModule module;

    public CoreModuleClockFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Clock get() {
        return provideClock();
    }

    public Clock provideClock() {
        // The module hands back the SystemClock2 singleton, so this factory returns the same Clock
        // on every call.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<Clock> create(CoreModule module) {
        return new CoreModuleClockFactory(module);
    }
}
