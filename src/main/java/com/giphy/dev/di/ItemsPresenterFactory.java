/*
 * Supplies ItemsPresenter for injection from AppModule.provideItemsPresenter. That method takes no
 * inputs, so this factory needs no providers and depends on the module alone.
 */
package com.giphy.dev.di;

import com.giphy.dev.media.ItemsPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemsPresenterFactory implements Factory<ItemsPresenter> {


    private final AppModule module;

    public ItemsPresenterFactory(AppModule module) {
        // Checked only with assertions enabled; otherwise a null module fails inside get().
        assert module != null;
        this.module = module;
    }

    /**
     * Returns module.provideItemsPresenter() on each call, uncached; a null ItemsPresenter throws
     * NullPointerException with the message below.
     */
    @Override
    public ItemsPresenter get() {
        return Preconditions.checkNotNull(
                module.provideItemsPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ItemsPresenter> create(AppModule module) {
        return new ItemsPresenterFactory(module);
    }
}
