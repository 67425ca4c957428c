/*
 * Stateless mapper whose a casts its argument to ValueEvent and returns CameraPresenter.mapEvent's
 * result; of hands out one shared instance.
 */
package com.giphy.dev.binding;

final class EventMapperBinding implements h.c.f_2 {
    private static final EventMapperBinding _target = new EventMapperBinding();

    private EventMapperBinding() {
    }

    public static h.c.f_2 of() {
        return _target;
    }

    @Override
    public Object a(Object value) {
        return CameraPresenter.mapEvent((com.giphy.dev.event.ValueEvent) value);
    }
}
