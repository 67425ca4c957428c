package com.giphy.dev.di;

import com.giphy.dev.PermissionRequester;

public final class ActivityModuleAppFactory implements b.a.b_2<PermissionRequester> {
    private final ActivityModule module;

    public ActivityModuleAppFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PermissionRequester b() {
        return provideApp();
    }

    /**
     * Each call builds a new PermissionRequester tied to the module's activity.
     */
    public PermissionRequester provideApp() {
        return b.a.d_2.a(
                module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<PermissionRequester> create(ActivityModule module) {
        return new ActivityModuleAppFactory(module);
    }
}
