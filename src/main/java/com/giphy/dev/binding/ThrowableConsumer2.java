package com.giphy.dev.binding;

import com.giphy.dev.api.IoExceptions;

import h.c.b_2;

/**
 * Holds no state, so one shared instance serves every caller. Each error goes to
 * IoExceptions.propagateNonIOException.
 */
final class ThrowableConsumer2 implements b_2 {

    private static final ThrowableConsumer2 INSTANCE = new ThrowableConsumer2();

    private ThrowableConsumer2() {
    }

    @Override
    public void a(Object error) {
        IoExceptions.propagateNonIOException((Throwable) error);
    }

    public static b_2 instance() {
        return INSTANCE;
    }
}
