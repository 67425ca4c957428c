/*
 * Makes ActivityModule.provideShareHelper available as a Dagger Factory of FileShareQueue, with
 * get() delegating to provideShareHelper and its non-null check.
 */
package com.giphy.dev.di;

import com.giphy.dev.share.FileShareQueue;

public final class ActivityModuleShareHelperFactory implements dagger.internal.Factory<FileShareQueue> {
    private final ActivityModule module;

    public ActivityModuleShareHelperFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public FileShareQueue get() {
        return provideShareHelper();
    }

    public FileShareQueue provideShareHelper() {
        // The module builds the queue with a no-argument constructor, and a new one comes back on
        // each call.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideShareHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<FileShareQueue> create(ActivityModule module) {
        return new ActivityModuleShareHelperFactory(module);
    }
}
