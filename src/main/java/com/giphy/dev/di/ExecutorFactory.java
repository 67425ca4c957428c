/*
 * Supplies an rx.Scheduler binding by calling AppModule.provideExecutor on every get(); nothing is
 * cached here, and a null Scheduler throws NullPointerException with the message below.
 */
package com.giphy.dev.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExecutorFactory implements Factory<rx.Scheduler> {

    private final AppModule module;

    public ExecutorFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public rx.Scheduler get() {
        return Preconditions.checkNotNull(
                module.provideExecutor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<rx.Scheduler> create(AppModule module) {
        return new ExecutorFactory(module);
    }
}
