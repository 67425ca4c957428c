package com.giphy.dev.di;

import com.giphy.dev.ui.GestureHandler;

public final class ActivityModuleUiFactory implements b.a.b_2<GestureHandler> {
    private final ActivityModule module;

    public ActivityModuleUiFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GestureHandler b() {
        return provideUi();
    }

    /**
     * Each call builds a new GestureHandler holding the application context and the activity.
     */
    public GestureHandler provideUi() {
        return b.a.d_2.a(
                module.provideUi(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<GestureHandler> create(ActivityModule module) {
        return new ActivityModuleUiFactory(module);
    }
}
