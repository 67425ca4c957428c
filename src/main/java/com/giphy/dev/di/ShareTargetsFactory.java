/*
 * Supplies ShareTargets for injection through AppModule.provideShareManager, calling it anew on
 * each get() without caching; a null result throws NullPointerException with the message below.
 */
package com.giphy.dev.di;

import com.giphy.dev.share.ShareTargets;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareTargetsFactory implements Factory<ShareTargets> {

    private final AppModule module;

    public ShareTargetsFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ShareTargets get() {
        return Preconditions.checkNotNull(
                module.provideShareManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ShareTargets> create(AppModule module) {
        return new ShareTargetsFactory(module);
    }
}
