/*
 * Supplies a com.google.gson.Gson binding by delegating to AppModule.provideGson on each get();
 * the factory stores nothing beyond the module, and a null Gson throws NullPointerException.
 */
package com.giphy.dev.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<com.google.gson.Gson> {


    private final AppModule module;

    public GsonFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public com.google.gson.Gson get() {
        return Preconditions.checkNotNull(
                module.provideGson(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<com.google.gson.Gson> create(AppModule module) {
        return new GsonFactory(module);
    }
}
