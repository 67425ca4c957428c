/*
 * Supplies CapturePresenter objects by pulling a GifPlayerView from the injected provider and
 * handing it to ActivityModule.provideBridge. get() and provideBridge do the same work, and a null
 * presenter from the module becomes a NullPointerException.
 */
package com.giphy.dev.di;

import com.giphy.dev.binding.CapturePresenter;
import com.giphy.dev.binding.GifPlayerView;

public final class ActivityModuleBridgeFactory implements dagger.internal.Factory<CapturePresenter> {
    private final ActivityModule module;

    private final javax.inject.Provider<GifPlayerView> serviceProvider;

    public ActivityModuleBridgeFactory(
            ActivityModule module, javax.inject.Provider<GifPlayerView> serviceProvider) {
        assert module != null;
        this.module = module;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public CapturePresenter get() {
        return provideBridge();
    }

    public CapturePresenter provideBridge() {
        // The view provider is queried on every call rather than stored at construction, so each
        // presenter gets whatever the provider returns at that moment.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideBridge(serviceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<CapturePresenter> create(
            ActivityModule module, javax.inject.Provider<GifPlayerView> serviceProvider) {
        return new ActivityModuleBridgeFactory(module, serviceProvider);
    }
}
