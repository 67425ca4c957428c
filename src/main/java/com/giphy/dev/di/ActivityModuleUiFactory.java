/*
 * Lets Dagger obtain a GestureHandler: get() calls provideUi, which forwards to
 * ActivityModule.provideUi and checks that the result is not null.
 */
package com.giphy.dev.di;

import com.giphy.dev.ui.GestureHandler;

public final class ActivityModuleUiFactory implements dagger.internal.Factory<GestureHandler> {
    private final ActivityModule module;

    public ActivityModuleUiFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GestureHandler get() {
        return provideUi();
    }

    public GestureHandler provideUi() {
        // Each handler is new and receives both the application context and the activity from the
        // module.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideUi(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<GestureHandler> create(ActivityModule module) {
        return new ActivityModuleUiFactory(module);
    }
}
