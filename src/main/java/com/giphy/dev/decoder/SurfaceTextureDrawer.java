/*
 * Call init once on the GL thread before anything else: it makes the first texture and builds the
 * external-texture shader. draw then reads the SurfaceTexture's current transform and renders a
 * four-vertex triangle strip from BaseRenderer's buffers. release frees the program and the
 * current texture. regenerateTexture swaps in a new texture id, which getTextureId reports.
 */
package com.giphy.dev.decoder;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.giphy.dev.g.filter.BaseRenderer;
import com.giphy.dev.media.GlProgram;
import com.giphy.dev.media.GlUtils;

/**
 * Owns the external texture a SurfaceTexture is attached to, and draws the latched image over the
 * whole bound framebuffer with the SurfaceTexture's transform. Needs a current GL context.
 */
class SurfaceTextureDrawer {
    private final GlProgram program = new GlProgram();
    /**
     * A 4x4 column-major matrix, as SurfaceTexture.getTransformMatrix fills it and uTexMatrix
     * expects; it is reused on every draw so no array is allocated per frame.
     */
    private final float[] textureMatrix = new float[16];
    private int textureId;

    void init() {
        regenerateTexture();
        new GlProgram.Builder(program)
                .vertexShader(""
                        + "attribute vec4 position;\n"
                        + "attribute vec4 inputTextureCoordinate;\n"
                        + "uniform mat4 uTexMatrix;\n"
                        + "varying vec2 textureCoordinate;\n"
                        + "void main() {\n"
                        + "    gl_Position = position;\n"
                        + "    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n"
                        + "}\n")
                .fragmentShader(""
                        + "#extension GL_OES_EGL_image_external : require\n"
                        + "precision mediump float;\n"
                        + "varying vec2 textureCoordinate;\n"
                        + "uniform samplerExternalOES inputTexture;\n"
                        + "void main() {\n"
                        + "    gl_FragColor = texture2D(inputTexture, textureCoordinate);\n"
                        + "}\n")
                .attributes("position", "inputTextureCoordinate")
                .uniforms("uTexMatrix", "inputTexture")
                .build();
        program.enableAttributes(new String[]{"position", "inputTextureCoordinate"});
        // Points the sampler at texture unit 0, matching the glActiveTexture(GL_TEXTURE0) call in
        // draw.
        program.setInt("inputTexture", 0);
    }

    int getTextureId() {
        return textureId;
    }

    /**
     * Makes a new external texture the current one. The previous one is not deleted here: a
     * SurfaceTexture deletes its texture when it detaches.
     */
    void regenerateTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        // The texture is bound only long enough to set its parameters, then unbound so that later
        // GL calls don't change it.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GlUtils.setTextureParams(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    void draw(SurfaceTexture surfaceTexture) {
        // The transform can change whenever a new image is latched, so it is read on every draw
        // rather than once.
        surfaceTexture.getTransformMatrix(textureMatrix);
        program.use();
        program.setVertexAttribute("position", 2, GLES20.GL_FLOAT, false, 0, BaseRenderer.VERTEX_BUFFER);
        program.setVertexAttribute("inputTextureCoordinate", 2, GLES20.GL_FLOAT, false, 0, BaseRenderer.TEXTURE_BUFFER);
        program.setMatrix("uTexMatrix", textureMatrix);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Unbinding afterwards leaves no external texture bound on unit 0 for other drawers.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    void release() {
        program.release();
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        // After this, getTextureId reports 0.
        textureId = 0;
    }
}
