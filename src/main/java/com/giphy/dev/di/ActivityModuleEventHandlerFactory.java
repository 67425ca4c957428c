package com.giphy.dev.di;

import com.giphy.dev.binding.CameraCallbacks;
import com.giphy.dev.event.subject.EventBus;

/**
 * Keeps the EventBus provider rather than a bus. The bus is resolved only when a CameraCallbacks
 * is built.
 */
public final class ActivityModuleEventHandlerFactory implements b.a.b_2<CameraCallbacks> {
    private final ActivityModule module;

    private final javax.a.a_2<EventBus> eventBusProvider;

    public ActivityModuleEventHandlerFactory(
            ActivityModule module, javax.a.a_2<EventBus> eventBusProvider) {
        assert module != null;
        this.module = module;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public CameraCallbacks b() {
        return provideEventHandler();
    }

    /**
     * The bus is fetched on every call, and a new CameraPresenter is built around it and the
     * module's activity.
     */
    public CameraCallbacks provideEventHandler() {
        return b.a.d_2.a(
                module.provideEventHandler(eventBusProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<CameraCallbacks> create(
            ActivityModule module, javax.a.a_2<EventBus> eventBusProvider) {
        return new ActivityModuleEventHandlerFactory(module, eventBusProvider);
    }
}
