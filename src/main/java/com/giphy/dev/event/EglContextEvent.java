/*
 * Carries one EGLContext; ConstructorProperties records the constructor argument's name as the
 * eglContext property for bean tools.
 */
package com.giphy.dev.event;

import android.opengl.EGLContext;

import java.beans.ConstructorProperties;

public final class EglContextEvent {

    private final EGLContext eglContext;

    @ConstructorProperties("eglContext")
    public EglContextEvent(EGLContext eglContext) {this.eglContext = eglContext;}

    public EGLContext getEglContext() {
        return eglContext;
    }
}
