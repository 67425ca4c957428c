/*
 * Supplies ImageLoader for injection by combining AppModule with two providers, one for Context
 * and one for MultiselectionDecoder. Construction only stores the three references. Every
 * dependency is resolved inside get(), so each call asks both providers again before the module
 * builds the loader.
 */
package com.giphy.dev.di;

import android.content.Context;

import com.giphy.dev.ui.thumbnail.ImageLoader;
import com.giphy.dev.ui.thumbnail.MultiselectionDecoder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageLoaderFactory implements Factory<ImageLoader> {


    private final AppModule module;
    /**
     * Both are held as Providers rather than instances, so nothing is fetched until get() runs.
     */
    private final Provider<Context> contextProvider;
    private final Provider<MultiselectionDecoder> multiselectionDecoderProvider;

    public ImageLoaderFactory(AppModule module,
                              Provider<Context> contextProvider,
                              Provider<MultiselectionDecoder> multiselectionDecoderProvider) {
        // These asserts fire only with assertions enabled; with them off, a null argument is
        // stored and surfaces as NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert multiselectionDecoderProvider != null;
        this.multiselectionDecoderProvider = multiselectionDecoderProvider;
    }

    /**
     * Both providers are resolved on each call, Context first, then MultiselectionDecoder, since
     * Java evaluates arguments left to right; provideImageLoader then builds the ImageLoader. Null
     * throws NullPointerException.
     */
    @Override
    public ImageLoader get() {
        return Preconditions.checkNotNull(
                module.provideImageLoader(contextProvider.get(), multiselectionDecoderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static form of the constructor with the same argument order: the module, then the Context
     * provider, then the decoder provider.
     */
    public static Factory<ImageLoader> create(AppModule module,
                                              Provider<Context> contextProvider,
                                              Provider<MultiselectionDecoder> multiselectionDecoderProvider) {
        return new ImageLoaderFactory(module, contextProvider, multiselectionDecoderProvider);
    }
}
