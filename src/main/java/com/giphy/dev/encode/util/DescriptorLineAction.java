package com.giphy.dev.encode.util;

import h.e_2;
import h.k_2;

import java.io.FileDescriptor;

/**
 * Streams the lines of one fixed descriptor to the subscriber passed to a.
 */
final class DescriptorLineAction implements e_2.a_2 {

    private final FileDescriptor descriptor;

    private DescriptorLineAction(FileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public static e_2.a_2 create(FileDescriptor descriptor) {
        return new DescriptorLineAction(descriptor);
    }

    @Override
    public void a(Object o) {
        // o must be a k_2, or the cast throws ClassCastException.
        DescriptorLineReader.streamLines((k_2<? super String>) o, descriptor);
    }
}
