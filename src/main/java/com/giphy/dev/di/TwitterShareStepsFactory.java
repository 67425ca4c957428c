/*
 * Supplies TwitterShareSteps for injection via AppModule.provideShareService; the factory keeps
 * only the module and no instance.
 */
package com.giphy.dev.di;

import com.giphy.dev.share.TwitterShareSteps;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TwitterShareStepsFactory implements Factory<TwitterShareSteps> {

    private final AppModule module;

    public TwitterShareStepsFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Calls the module on each request; a null result throws NullPointerException carrying the
     * message below.
     */
    @Override
    public TwitterShareSteps get() {
        return Preconditions.checkNotNull(
                module.provideShareService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TwitterShareSteps> create(AppModule module) {
        return new TwitterShareStepsFactory(module);
    }
}
