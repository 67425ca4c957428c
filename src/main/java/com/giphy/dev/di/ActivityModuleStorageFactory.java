/*
 * Wraps ActivityModule.provideStorage so Dagger can obtain a PickerController through get(),
 * rejecting a null result with the message shown.
 */
package com.giphy.dev.di;

import com.giphy.dev.pick.PickerController;

public final class ActivityModuleStorageFactory implements dagger.internal.Factory<PickerController> {
    private final ActivityModule module;

    public ActivityModuleStorageFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PickerController get() {
        return provideStorage();
    }

    public PickerController provideStorage() {
        // Every call builds a new PickerController together with its own IntentResolver.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideStorage(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<PickerController> create(ActivityModule module) {
        return new ActivityModuleStorageFactory(module);
    }
}
