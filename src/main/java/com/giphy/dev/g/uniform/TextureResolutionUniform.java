/*
 * Sets the textureResolution uniform to (640, 640) once when the program is set up. update changes
 * nothing afterwards.
 */
package com.giphy.dev.g.uniform;

import android.opengl.GLES20;

public class TextureResolutionUniform implements UniformUpdater {


    private static final float[] RESOLUTION = new float[]{640.0f, 640.0f};

    @Override
    public void initProgram(int program) {
        final int resolutionLocation = GLES20.glGetUniformLocation(program, "textureResolution");
        // glUniform writes to the program currently in use, so the caller must have that program
        // active.
        GLES20.glUniform2fv(resolutionLocation, 1, RESOLUTION, 0);
    }

    @Override
    public void update() {

    }
}
