/*
 * Lets Dagger obtain a PermissionRequester by calling ActivityModule.provideApp through get(),
 * with a null result rejected by checkNotNull.
 */
package com.giphy.dev.di;

import com.giphy.dev.PermissionRequester;

public final class ActivityModuleAppFactory implements dagger.internal.Factory<PermissionRequester> {
    private final ActivityModule module;

    public ActivityModuleAppFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PermissionRequester get() {
        return provideApp();
    }

    public PermissionRequester provideApp() {
        // Each call constructs a new PermissionRequester bound to the module's activity.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<PermissionRequester> create(ActivityModule module) {
        return new ActivityModuleAppFactory(module);
    }
}
