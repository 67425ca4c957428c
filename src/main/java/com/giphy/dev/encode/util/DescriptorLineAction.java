package com.giphy.dev.encode.util;

import rx.Observable;
import rx.Subscriber;

import java.io.FileDescriptor;

/**
 * Streams the lines of one fixed descriptor to the subscriber passed to call.
 */
final class DescriptorLineAction implements Observable.OnSubscribe {

    private final FileDescriptor descriptor;

    private DescriptorLineAction(FileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public static Observable.OnSubscribe create(FileDescriptor descriptor) {
        return new DescriptorLineAction(descriptor);
    }

    @Override
    public void call(Object o) {
        // o must be a Subscriber, or the cast throws ClassCastException.
        DescriptorLineReader.streamLines((Subscriber<? super String>) o, descriptor);
    }
}
