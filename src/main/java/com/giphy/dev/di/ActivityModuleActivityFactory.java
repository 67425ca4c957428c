package com.giphy.dev.di;

import android.app.Activity;

public final class ActivityModuleActivityFactory implements b.a.b_2<Activity> {
    private final ActivityModule module;

    public ActivityModuleActivityFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Activity b() {
        return provideActivity();
    }

    /**
     * Returns the activity held by the module, so every call gives the same instance.
     */
    public Activity provideActivity() {
        return b.a.d_2.a(
                module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<Activity> create(ActivityModule module) {
        return new ActivityModuleActivityFactory(module);
    }
}
