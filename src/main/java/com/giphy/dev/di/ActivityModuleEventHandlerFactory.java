/*
 * Produces CameraCallbacks by resolving an EventBus from its provider and passing it to
 * ActivityModule.provideEventHandler, which builds a CameraPresenter on the module's activity. The
 * bus is requested again on each get(), and the resulting callbacks are checked for null before
 * being returned.
 */
package com.giphy.dev.di;

import com.giphy.dev.binding.CameraCallbacks;
import com.giphy.dev.event.subject.EventBus;

public final class ActivityModuleEventHandlerFactory implements dagger.internal.Factory<CameraCallbacks> {
    private final ActivityModule module;

    private final javax.inject.Provider<EventBus> eventBusProvider;

    public ActivityModuleEventHandlerFactory(
            ActivityModule module, javax.inject.Provider<EventBus> eventBusProvider) {
        assert module != null;
        this.module = module;
        // Like the module check above, this guard runs only when assertions are enabled.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public CameraCallbacks get() {
        return provideEventHandler();
    }

    public CameraCallbacks provideEventHandler() {
        return dagger.internal.Preconditions.checkNotNull(
                module.provideEventHandler(eventBusProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<CameraCallbacks> create(
            ActivityModule module, javax.inject.Provider<EventBus> eventBusProvider) {
        return new ActivityModuleEventHandlerFactory(module, eventBusProvider);
    }
}
