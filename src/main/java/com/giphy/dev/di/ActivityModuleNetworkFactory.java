/*
 * Provides MediaStoreView instances to Dagger through get(), which calls provideNetwork and so
 * reaches ActivityModule.provideNetwork under a null check.
 */
package com.giphy.dev.di;

import com.giphy.dev.capture.MediaStoreView;

public final class ActivityModuleNetworkFactory implements dagger.internal.Factory<MediaStoreView> {
    private final ActivityModule module;

    public ActivityModuleNetworkFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MediaStoreView get() {
        return provideNetwork();
    }

    public MediaStoreView provideNetwork() {
        // The module returns a new Mp4CaptureController each time, typed here only as
        // MediaStoreView.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideNetwork(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<MediaStoreView> create(ActivityModule module) {
        return new ActivityModuleNetworkFactory(module);
    }
}
