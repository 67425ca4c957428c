/*
 * Fills the two injected fields of an ItemsPresenter from providers, asking each provider afresh
 * on every injectMembers call; create is a static factory that just calls the constructor.
 */
package com.giphy.dev.media;

import com.giphy.dev.api.ApiBase;
import com.giphy.dev.sticker.StickerController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemsPresenterInjector implements MembersInjector<ItemsPresenter> {
    private final Provider<StickerController> stickerControllerProvider;
    private final Provider<ApiBase> mediaCacheProvider;

    public ItemsPresenterInjector(Provider<StickerController> stickerControllerProvider,
            Provider<ApiBase> mediaCacheProvider) {
        // These asserts run only when assertions are enabled, so otherwise a null provider
        // surfaces later as a NullPointerException inside injectMembers.
        assert stickerControllerProvider != null;
        this.stickerControllerProvider = stickerControllerProvider;
        assert mediaCacheProvider != null;
        this.mediaCacheProvider = mediaCacheProvider;
    }

    public static MembersInjector<ItemsPresenter> create(Provider<StickerController> stickerControllerProvider,
            Provider<ApiBase> mediaCacheProvider) {
        return new ItemsPresenterInjector(stickerControllerProvider, mediaCacheProvider);
    }

    @Override
    public void injectMembers(ItemsPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields must be set before ItemsPresenter's constructor goes on, since it subscribes
        // through mediaCache right after calling inject.
        instance.stickerController = stickerControllerProvider.get();
        instance.mediaCache = mediaCacheProvider.get();
    }
}
