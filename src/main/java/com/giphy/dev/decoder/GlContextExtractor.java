/*
 * A stateless, shared mapping function for Rx streams that takes the EGL context out of an
 * EglContextEvent; getInstance returns its single instance.
 */
package com.giphy.dev.decoder;

import android.opengl.EGLContext;

import com.giphy.dev.event.EglContextEvent;

import rx.functions.Func1;

final class GlContextExtractor implements Func1<EglContextEvent, EGLContext> {
    private static final GlContextExtractor instance = new GlContextExtractor();

    private GlContextExtractor() {
    }

    public static Func1<EglContextEvent, EGLContext> getInstance() {
        return instance;
    }

    @Override
    public EGLContext call(EglContextEvent eglContextEvent) {
        return eglContextEvent.getEglContext();
    }
}
