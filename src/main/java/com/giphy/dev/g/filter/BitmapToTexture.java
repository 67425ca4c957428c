/*
 * Renders a bitmap into a new 640x640 RGBA texture through an offscreen framebuffer, with aspect
 * fitting and an optional rotation applied to the texture coordinates. init must run first on a GL
 * thread to create the source texture, framebuffer and program. renderBitmap then uploads the
 * bitmap into the reused source texture, draws it into a freshly generated output texture and
 * returns that texture's id. release frees the program, source texture and framebuffer but not the
 * output textures, which stay with the caller.
 */
package com.giphy.dev.g.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.giphy.dev.media.GlProgram;
import com.giphy.dev.media.GlUtils;

public class BitmapToTexture {
  private final GlProgram program;
  /**
   * Texture-coordinate transform rebuilt by each upload and read by the draw that follows it.
   */
  private final float[] matrix = new float[16];
  /**
   * Single-element arrays because the GLES20 gen and delete calls write and read ids through
   * arrays.
   */
  private final int[] textureId = new int[1];
  private final int[] framebufferId = new int[1];

  public BitmapToTexture() {
    program = new GlProgram();
  }

  public void init() {
    GLES20.glGenTextures(1, textureId, 0);
    GLES20.glGenFramebuffers(1, framebufferId, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
    GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);

    new GlProgram.Builder(program)
        .vertexShader(
            "attribute vec4 position;\n"
                + "attribute vec4 inputTextureCoordinate2;\n"
                + "varying mediump vec2 textureCoordinate2;\n"
                + "uniform mat4 uTexMatrix;\n"
                + "void main() {\n"
                + "    gl_Position = position;\n"
                + "    vec4 inputTextureCoordinate3 = uTexMatrix * inputTextureCoordinate2;\n"
                + "    textureCoordinate2 = vec2(inputTextureCoordinate3.s, 1.0 - inputTextureCoordinate3.t);\n"
                + "}\n")
        .fragmentShader(
            "varying mediump vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "}")
        .attributes(
            "position",
            "inputTextureCoordinate2")
        .uniforms("inputImageTexture2", "uTexMatrix")
        .build();
    // Attribute pointers and the sampler unit are set once here; drawToTexture only updates the
    // matrix uniform.
    program.setVertexAttribute(
        "inputTextureCoordinate2",
        2,
        GLES20.GL_FLOAT,
        false,
        0,
        BaseRenderer.TEXTURE_BUFFER);
    program.setVertexAttribute(
        "position",
        2,
        GLES20.GL_FLOAT,
        false,
        0,
        BaseRenderer.VERTEX_BUFFER);
    program.enableAttributes(new String[] { "inputTextureCoordinate2", "position" } );
    program.setInt("inputImageTexture2", 0);
  }

  public int renderBitmap(Bitmap bitmap, int rotation) {
    // Upload must come first, since drawToTexture reads the matrix and source texture that
    // uploadBitmap fills.
    uploadBitmap(bitmap, rotation);
    return drawToTexture();
  }

  private void uploadBitmap(Bitmap bitmap, int rotation) {
    Matrix.setIdentityM(matrix, 0);
    // Starts from identity and lets GlUtils.fitAspectMatrix adjust it for the bitmap's width and
    // height.
    GlUtils.fitAspectMatrix(matrix, bitmap.getWidth(), bitmap.getHeight());

    if (rotation != 0) {
      // Rotation pivots on the centre (0.5, 0.5) of texture space: translate there, rotate about z
      // by rotation degrees, then translate back. For example, 90 gives a quarter turn in place
      // instead of swinging the image around the corner.
      Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0);
      Matrix.rotateM(matrix, 0, rotation, 0, 0, 1.0f);
      Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0);
    }

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    // The bitmap is recycled right after upload, so callers must not use it once renderBitmap
    // returns.
    bitmap.recycle();
  }

  private int drawToTexture() {
    int[] outputTexture = new int[1];

    GLES20.glGenTextures(1, outputTexture, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture[0]);
    GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);
    // Output storage is fixed at 640x640 whatever the bitmap size; null data only allocates it.
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 640, 640, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId[0]);
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D, outputTexture[0], 0);

    program.use();

    program.setMatrix("uTexMatrix", matrix);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    // Rebinding framebuffer 0 sends later drawing back to the default surface.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    // glFinish blocks until the draw has completed, so the returned texture is fully rendered when
    // handed back.
    GLES20.glFinish();

    return outputTexture[0];
  }

  public void release() {
    program.release();
    GLES20.glDeleteTextures(1, textureId, 0);
    GLES20.glDeleteFramebuffers(1, framebufferId, 0);
    // Ids are zeroed so the released objects are not referred to again.
    textureId[0] = 0;
    framebufferId[0] = 0;
  }

}
