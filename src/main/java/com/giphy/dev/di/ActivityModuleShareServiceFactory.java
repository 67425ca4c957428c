package com.giphy.dev.di;

import com.giphy.dev.share.ShareController;

public final class ActivityModuleShareServiceFactory implements b.a.b_2<ShareController> {
    private final ActivityModule module;

    public ActivityModuleShareServiceFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ShareController b() {
        return provideShareService();
    }

    /**
     * Each call returns a new ShareController. It takes nothing from the activity.
     */
    public ShareController provideShareService() {
        return b.a.d_2.a(
                module.provideShareService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<ShareController> create(ActivityModule module) {
        return new ActivityModuleShareServiceFactory(module);
    }
}
