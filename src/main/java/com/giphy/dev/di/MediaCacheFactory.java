/*
 * Supplies the ApiBase binding through AppModule.provideApiClient, which is called again on every
 * get() with no caching; a null ApiBase throws NullPointerException with the message below.
 */
package com.giphy.dev.di;

import com.giphy.dev.api.ApiBase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaCacheFactory implements Factory<ApiBase> {

    private final AppModule module;

    public MediaCacheFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ApiBase get() {
        return Preconditions.checkNotNull(
                module.provideApiClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ApiBase> create(AppModule module) {
        return new MediaCacheFactory(module);
    }
}
