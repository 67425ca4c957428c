package com.giphy.dev.di;

import com.giphy.dev.pick.PickerController;

public final class ActivityModuleStorageFactory implements b.a.b_2<PickerController> {
    private final ActivityModule module;

    public ActivityModuleStorageFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PickerController b() {
        return provideStorage();
    }

    /**
     * Each call builds a new PickerController with its own IntentResolver.
     */
    public PickerController provideStorage() {
        return b.a.d_2.a(
                module.provideStorage(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<PickerController> create(ActivityModule module) {
        return new ActivityModuleStorageFactory(module);
    }
}
