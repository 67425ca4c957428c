/*
 * Stateless mapper served as one shared instance from of: a casts its argument to
 * IncomingShareEvent and returns CameraPresenter.mapIncomingShare's result.
 */
package com.giphy.dev.binding;

final class KeyEventMapperBinding implements h.c.f_2 {
    private static final KeyEventMapperBinding _target = new KeyEventMapperBinding();

    private KeyEventMapperBinding() {
    }

    public static h.c.f_2 of() {
        return _target;
    }

    @Override
    public Object a(Object value) {
        return CameraPresenter.mapIncomingShare((com.giphy.dev.event.IncomingShareEvent) value);
    }
}
