/*
 * Supplies an okhttp3.Request binding from AppModule.provideConfigRequest. The factory holds only
 * the module, so every injection of the request goes back through the module.
 */
package com.giphy.dev.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitFactory implements Factory<okhttp3.Request> {


    private final AppModule module;

    public RetrofitFactory(AppModule module) {
        // Checked only with assertions enabled; otherwise a null module fails at get().
        assert module != null;
        this.module = module;
    }

    /**
     * Delegates to module.provideConfigRequest() on every call without caching; a null result throws
     * NullPointerException.
     */
    @Override
    public okhttp3.Request get() {
        return Preconditions.checkNotNull(
                module.provideConfigRequest(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<okhttp3.Request> create(AppModule module) {
        return new RetrofitFactory(module);
    }
}
