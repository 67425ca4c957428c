/*
 * Supplies the EventBus binding by delegating to AppModule.provideEventBus; the factory holds only
 * the module and keeps no bus itself.
 */
package com.giphy.dev.di;

import com.giphy.dev.event.subject.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusFactory implements Factory<EventBus> {


    private final AppModule module;

    public EventBusFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Each call asks the module again, so whether callers share one bus depends on
     * provideEventBus, not on this factory.
     */
    @Override
    public EventBus get() {
        return Preconditions.checkNotNull(
                module.provideEventBus(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EventBus> create(AppModule module) {
        return new EventBusFactory(module);
    }
}
