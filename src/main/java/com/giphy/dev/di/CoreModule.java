/*
 * Creates the timing, frame and rendering objects used by the renderer graph. The module keeps no
 * state, and only provideClock returns a shared object rather than a new one.
 */
package com.giphy.dev.di;

import com.giphy.dev.capture2.Clock;
import com.giphy.dev.capture2.FrameBufferFactory;
import com.giphy.dev.capture2.FrameRecorder;
import com.giphy.dev.encode.GlFrameReader;
import com.giphy.dev.g.filter.BaseRenderer;
import com.giphy.dev.g.filter.CameraTextureFilter;
import com.giphy.dev.g.filter.DarkenFilter;
import com.giphy.dev.g.filter.PassthroughRenderer;

class CoreModule {
    Clock provideClock() {
        return SystemClock2.getInstance();
    }

    FrameRecorder provideTicker(Clock clock) {
        return new FrameRecorder(clock);
    }

    /**
     * Builds a FrameRecorder exactly as provideTicker does; DaggerRendererComponent caches each
     * binding separately, so the renderer receives two distinct recorders on the same clock.
     */
    FrameRecorder provideSecondaryTicker(Clock clock) {
        return new FrameRecorder(clock);
    }

    FrameBufferFactory provideSession() {
        return new FrameBufferFactory();
    }

    GlFrameReader provideSensor() {
        return new GlFrameReader();
    }

    CameraTextureFilter provideGlContext() {
        return new CameraTextureFilter();
    }

    BaseRenderer provideShader() {
        // The fragment shader samples uInputTexture at textureCoordinate and writes that colour
        // unchanged; the varying's name must match the vertex shader's output for the program to
        // link.
        return new PassthroughRenderer("precision highp float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D uInputTexture;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(uInputTexture, textureCoordinate);\n" +
                "}");
    }

    DarkenFilter provideFilter() {
        return new DarkenFilter();
    }
}
