package com.giphy.dev.di;

import com.giphy.dev.capture.MediaStoreView;

public final class ActivityModuleNetworkFactory implements b.a.b_2<MediaStoreView> {
    private final ActivityModule module;

    public ActivityModuleNetworkFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MediaStoreView b() {
        return provideNetwork();
    }

    /**
     * Each call builds a new Mp4CaptureController over the activity and returns it as
     * MediaStoreView.
     */
    public MediaStoreView provideNetwork() {
        return b.a.d_2.a(
                module.provideNetwork(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<MediaStoreView> create(ActivityModule module) {
        return new ActivityModuleNetworkFactory(module);
    }
}
