/*
 * Stateless Action1 shared through one static instance; each call casts its value to Throwable and
 * hands it to IoExceptions.propagateNonIOException.
 */
package com.giphy.dev.binding;

import com.giphy.dev.api.IoExceptions;

import rx.functions.Action1;

final class NonIOExceptionConsumer implements Action1 {

    private static final NonIOExceptionConsumer INSTANCE = new NonIOExceptionConsumer();

    private NonIOExceptionConsumer() {
    }

    @Override
    public void call(Object error) {
        IoExceptions.propagateNonIOException((Throwable) error);
    }

    public static Action1 instance() {
        return INSTANCE;
    }
}
