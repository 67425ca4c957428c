/*
 * Feeds a time uniform that restarts at 0 in initProgram. It then grows by 0.1 on each update
 * call, for example 0.3 after three calls.
 */
package com.giphy.dev.g.uniform;

import android.opengl.GLES20;

public class TimeUniform implements UniformUpdater {

    private float time;
    private int timeLocation;

    @Override
    public void initProgram(int program) {
        time = 0.0f;
        timeLocation = GLES20.glGetUniformLocation(program, "time");
    }

    @Override
    public void update() {
        time += 0.1f;
        GLES20.glUniform1f(timeLocation, time);
    }
}
