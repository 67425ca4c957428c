/*
 * An Rx action that writes each EGL context it receives into the given AtomicReference, so other
 * code can read the latest context from that reference.
 */
package com.giphy.dev.decoder;

import android.opengl.EGLContext;

import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;

final class GlContextSetter implements Action1<EGLContext> {

    /**
     * Raw-typed, so the compiler does not check what the reference holds.
     */
    private final AtomicReference reference;

    private GlContextSetter(AtomicReference reference) {
        this.reference = reference;
    }

    public static Action1<EGLContext> create(AtomicReference reference) {
        return new GlContextSetter(reference);
    }

    @Override
    public void call(EGLContext eglContext) {
        reference.set(eglContext);
    }
}
