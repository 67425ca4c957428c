/*
 * Adapts ActivityModule.provideActivity to Dagger's Factory interface: get() forwards to
 * provideActivity, which turns a null result into a NullPointerException carrying the message
 * shown.
 */
package com.giphy.dev.di;

import android.app.Activity;

public final class ActivityModuleActivityFactory implements dagger.internal.Factory<Activity> {
    private final ActivityModule module;

    public ActivityModuleActivityFactory(ActivityModule module) {
        // Checked only when assertions are enabled; otherwise a null module goes unnoticed until
        // the first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public Activity get() {
        return provideActivity();
    }

    public Activity provideActivity() {
        return dagger.internal.Preconditions.checkNotNull(
                module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<Activity> create(ActivityModule module) {
        return new ActivityModuleActivityFactory(module);
    }
}
