package com.giphy.dev.di;

import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.ui.roll.MediaGestureListener;

/**
 * Keeps the EventBus provider rather than a bus. The bus is resolved only when a listener is
 * built.
 */
public final class ActivityModuleRollFactory implements b.a.b_2<MediaGestureListener> {
    private final ActivityModule module;

    private final javax.a.a_2<EventBus> eventBusProvider;

    public ActivityModuleRollFactory(
            ActivityModule module, javax.a.a_2<EventBus> eventBusProvider) {
        assert module != null;
        this.module = module;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public MediaGestureListener b() {
        return provideRollController();
    }

    /**
     * Each call builds a new MediaSelectionTracker on the current bus and wraps it in a new
     * MediaGestureListener.
     */
    public MediaGestureListener provideRollController() {
        return b.a.d_2.a(
                module.provideRollController(eventBusProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<MediaGestureListener> create(
            ActivityModule module, javax.a.a_2<EventBus> eventBusProvider) {
        return new ActivityModuleRollFactory(module, eventBusProvider);
    }
}
