/*
 * Gives Dagger a Factory for ShareController by forwarding get() to provideShareService, which
 * calls the module and throws NullPointerException if the result is null.
 */
package com.giphy.dev.di;

import com.giphy.dev.share.ShareController;

public final class ActivityModuleShareServiceFactory implements dagger.internal.Factory<ShareController> {
    private final ActivityModule module;

    public ActivityModuleShareServiceFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ShareController get() {
        return provideShareService();
    }

    public ShareController provideShareService() {
        // ActivityModule creates ShareController with no arguments, so the module's activity plays
        // no part and each call returns a separate controller.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideShareService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<ShareController> create(ActivityModule module) {
        return new ActivityModuleShareServiceFactory(module);
    }
}
