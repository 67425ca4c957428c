package com.giphy.dev.di;

import com.giphy.dev.capture2.Clock;

public final class CoreModuleClockFactory implements b.a.b_2<Clock> {
    private final CoreModule module;

    public CoreModuleClockFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Clock b() {
        return provideClock();
    }

    /**
     * CoreModule returns the SystemClock2 singleton, so every call yields the same instance.
     */
    public Clock provideClock() {
        return b.a.d_2.a(
                module.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<Clock> create(CoreModule module) {
        return new CoreModuleClockFactory(module);
    }
}
