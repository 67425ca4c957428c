/*
 * Builds MediaGestureListener objects for Dagger: provideRollController fetches an EventBus from
 * the injected provider, hands it to ActivityModule.provideRollController and rejects a null
 * result. Because the bus is fetched on each call, each listener and its new MediaSelectionTracker
 * are tied to whichever bus the provider returns at that moment.
 */
package com.giphy.dev.di;

import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.ui.roll.MediaGestureListener;

public final class ActivityModuleRollFactory implements dagger.internal.Factory<MediaGestureListener> {
    private final ActivityModule module;

    private final javax.inject.Provider<EventBus> eventBusProvider;

    /**
     * Both arguments are stored as given, and neither is called until the first get().
     */
    public ActivityModuleRollFactory(
            ActivityModule module, javax.inject.Provider<EventBus> eventBusProvider) {
        assert module != null;
        this.module = module;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public MediaGestureListener get() {
        return provideRollController();
    }

    public MediaGestureListener provideRollController() {
        return dagger.internal.Preconditions.checkNotNull(
                module.provideRollController(eventBusProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<MediaGestureListener> create(
            ActivityModule module, javax.inject.Provider<EventBus> eventBusProvider) {
        return new ActivityModuleRollFactory(module, eventBusProvider);
    }
}
