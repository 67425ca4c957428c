package com.giphy.dev.di;

import com.giphy.dev.binding.CapturePresenter;
import com.giphy.dev.binding.GifPlayerView;

/**
 * Takes a GifPlayerView provider rather than calling ActivityModule.provideService, so the view's
 * source is chosen by whoever builds this factory.
 */
public final class ActivityModuleBridgeFactory implements b.a.b_2<CapturePresenter> {
    private final ActivityModule module;

    private final javax.a.a_2<GifPlayerView> serviceProvider;

    public ActivityModuleBridgeFactory(
            ActivityModule module, javax.a.a_2<GifPlayerView> serviceProvider) {
        assert module != null;
        this.module = module;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public CapturePresenter b() {
        return provideBridge();
    }

    /**
     * The view is fetched on every call and wrapped in a new CapturePresenter.
     */
    public CapturePresenter provideBridge() {
        return b.a.d_2.a(
                module.provideBridge(serviceProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<CapturePresenter> create(
            ActivityModule module, javax.a.a_2<GifPlayerView> serviceProvider) {
        return new ActivityModuleBridgeFactory(module, serviceProvider);
    }
}
