/*
 * Dagger members injector that sets a GlTexture's imageLoader from a Provider.
 */
package com.giphy.dev.sticker;

import com.giphy.dev.ui.thumbnail.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the package-private imageLoader field of GlTexture, which is why that field is not private.
 */
public final class GlTextureMembersInjector implements MembersInjector<GlTexture> {

    private final Provider<ImageLoader> provider;

    public GlTextureMembersInjector(Provider<ImageLoader> provider) {
        // The assert runs only when Java assertions are enabled, so a null provider otherwise
        // passes here and fails later at get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<GlTexture> create(Provider<ImageLoader> provider) {
        return new GlTextureMembersInjector(provider);
    }

    @Override
    public void injectMembers(GlTexture instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // provider.get() runs on each injection, so whether textures share one loader depends on
        // the provider's scope.
        instance.imageLoader = provider.get();
    }
}
