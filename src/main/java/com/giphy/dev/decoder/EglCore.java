/*
 * Holds one EGL display, context and surface, and lets a caller make them current, destroy them or
 * check whether the display is the current one.
 */
package com.giphy.dev.decoder;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public class EglCore {
    private final EGLDisplay display;
    private final EGLContext context;
    private final EGLSurface surface;

    public EglCore(EGLDisplay display, EGLContext context, EGLSurface surface) {
        this.display = display;
        this.context = context;
        this.surface = surface;
    }

    public void makeCurrent() {
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    public void destroy() {
        EGL14.eglDestroyContext(display, context);
        EGL14.eglDestroySurface(display, surface);
    }

    /**
     * Only the display is compared, not the context or surface, so another context on the same
     * display still counts as current.
     */
    boolean isCurrent() {
        return display.equals(EGL14.eglGetCurrentDisplay());
    }
}
