package com.giphy.dev.di;

import com.giphy.dev.share.FileShareQueue;

public final class ActivityModuleShareHelperFactory implements b.a.b_2<FileShareQueue> {
    private final ActivityModule module;

    public ActivityModuleShareHelperFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public FileShareQueue b() {
        return provideShareHelper();
    }

    /**
     * Each call returns a new FileShareQueue, so two requests never receive the same queue.
     */
    public FileShareQueue provideShareHelper() {
        return b.a.d_2.a(
                module.provideShareHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<FileShareQueue> create(ActivityModule module) {
        return new ActivityModuleShareHelperFactory(module);
    }
}
