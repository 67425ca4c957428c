/*
 * Builds StickerController for injection from AppModule plus two providers: an ErrorHandler and an
 * ApiBase held as mediaCacheProvider. Construction only records the three references. Both
 * providers are queried inside get(), so the controller's inputs are requested when a controller
 * is needed rather than when the factory is wired.
 */
package com.giphy.dev.di;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.api.ApiBase;
import com.giphy.dev.sticker.StickerController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StickerControllerFactory implements Factory<StickerController> {

    private final AppModule module;
    /**
     * These are Providers, not instances, so nothing is resolved until get() runs.
     */
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<ApiBase> mediaCacheProvider;

    public StickerControllerFactory(AppModule module,
                                    Provider<ErrorHandler> errorHandlerProvider,
                                    Provider<ApiBase> mediaCacheProvider) {
        // With assertions disabled these checks vanish, and a null argument surfaces only as
        // NullPointerException from get().
        assert module != null;
        this.module = module;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert mediaCacheProvider != null;
        this.mediaCacheProvider = mediaCacheProvider;
    }

    /**
     * ErrorHandler is resolved before MediaCache on every call, both passed to provideStickerController;
     * nothing is cached here, and a null StickerController throws NullPointerException.
     */
    @Override
    public StickerController get() {
        return Preconditions.checkNotNull(
                module.provideStickerController(errorHandlerProvider.get(), mediaCacheProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static form of the constructor with the same argument order: the module, then the error
     * handler provider, then the media cache provider.
     */
    public static Factory<StickerController> create(AppModule module,
                                                    Provider<ErrorHandler> errorHandlerProvider,
                                                    Provider<ApiBase> mediaCacheProvider) {
        return new StickerControllerFactory(module, errorHandlerProvider, mediaCacheProvider);
    }
}
