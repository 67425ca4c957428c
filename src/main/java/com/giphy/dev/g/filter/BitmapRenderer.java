/*
 * Draws a bitmap as a full-screen quad in one self-contained call. It compiles a pass-through
 * shader program and uploads the bitmap into a fresh texture on unit 0. It then draws four
 * vertices as a triangle strip into whatever framebuffer is bound, and deletes the program and
 * texture. Nothing is kept between calls, so every draw pays for shader compilation and upload. A
 * current GL context on the calling thread is needed.
 */
package com.giphy.dev.g.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.giphy.dev.media.GlUtils;

public class BitmapRenderer {

  public static void drawBitmap(Bitmap bitmap) {

    // The vertex shader flips the vertical texture coordinate; for example t=0.25 samples at 0.75,
    // while s passes through the identity matrix unchanged.
    String vertexShader = ""
        + "attribute vec4 position;\n"
        + "attribute vec4 inputTextureCoordinate2;\n"
        + "varying mediump vec2 textureCoordinate2;\n"
        + "uniform mat4 uTexMatrix;\n"
        + "void main() {\n"
        + "    gl_Position = position;\n"
        + "    vec4 inputTextureCoordinate3 = uTexMatrix * inputTextureCoordinate2;\n"
        + "    textureCoordinate2 = vec2(inputTextureCoordinate3.s, 1.0 - inputTextureCoordinate3.t);\n"
        + "}\n";
    String fragmentShader = ""
        + "varying mediump vec2 textureCoordinate2;\n"
        + "uniform sampler2D inputImageTexture2;\n"
        + "void main() {\n"
        + "    gl_FragColor = texture2D(inputImageTexture2, textureCoordinate2);\n"
        + "}\n";

    int program = GlUtils.createProgram(vertexShader, fragmentShader);

    int vertexPosition = GLES20.glGetAttribLocation(program, "position");
    int inputImageTexture2 = GLES20.glGetUniformLocation(program, "inputImageTexture2");
    int inputTextureCoordinate2 = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2");
    int uTexMatrix = GLES20.glGetUniformLocation(program, "uTexMatrix");

    int[] texture = new int[1];
    GLES20.glGenTextures(1, texture, 0);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
    GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

    GLES20.glUseProgram(program);

    // Texture coordinates and positions come from BaseRenderer's shared buffers, two floats per
    // vertex.
    GLES20.glVertexAttribPointer(inputTextureCoordinate2, 2, GLES20.GL_FLOAT, false, 0, BaseRenderer.TEXTURE_BUFFER);
    GLES20.glEnableVertexAttribArray(inputTextureCoordinate2);

    float[] matrix = new float[16];
    Matrix.setIdentityM(matrix, 0);
    // An identity uTexMatrix leaves coordinates as they are apart from the flip in the shader.
    GLES20.glUniformMatrix4fv(uTexMatrix, 1, false, matrix, 0);

    // The sampler reads unit 0, matching the glActiveTexture(GL_TEXTURE0) call before the upload.
    GLES20.glUniform1i(inputImageTexture2, 0);

    GLES20.glVertexAttribPointer(vertexPosition, 2, GLES20.GL_FLOAT, false, 0, BaseRenderer.VERTEX_BUFFER);
    GLES20.glEnableVertexAttribArray(vertexPosition);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    // Deleting right after the draw is allowed, because GL keeps the objects alive until the
    // queued draw has used them.
    GLES20.glDeleteProgram(program);
    GLES20.glDeleteTextures(1, texture, 0);
  }
}
