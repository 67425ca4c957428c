/*
 * Draws a bitmap as a full-screen blended texture and can turn light pixels a flat grey. setBitmap
 * initializes on first use, uploads the bitmap and switches darkening off. setDarkenEnabled
 * toggles the shader flag. drawFrame and release do nothing until initialization has happened,
 * which the initialized flag tracks.
 */
package com.giphy.dev.g.filter;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.giphy.dev.media.GlUtils;
import com.giphy.dev.media.GlProgram;

public class DarkenFilter extends BaseRenderer {

  /**
   * Set by initialize and cleared by release. It guards against drawing or releasing GL objects
   * that were never created.
   */
  private boolean initialized;

  @Override
  public void release() {
    if (initialized) {
      super.release();
      initialized = false;
    }
  }

  @Override
  public void drawFrame(int textureId, float[] matrix, PointF pos) {
    if (initialized) {
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);

      program.use();

      // The coordinates are flipped in t by the vertex shader, which compensates for bitmap rows
      // starting at the top.
      program.setVertexAttribute("inputTextureCoordinate2", 2, GLES20.GL_FLOAT, false, 0, TEXTURE_BUFFER);
      program.setVertexAttribute("position", 2, GLES20.GL_FLOAT, false, 0, VERTEX_BUFFER);

      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      GLES20.glDisable(GLES20.GL_BLEND);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
  }

  @Override
  public void initialize() {
    super.initialize();
    initProgram();
    initTexture();
    initialized = true;
  }

  private void initTexture() {
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);
    // Unbinding keeps later texture calls from changing this texture by accident.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  private void initProgram() {
    new GlProgram.Builder(program).vertexShader(
        "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate2;\n"
            + "varying mediump vec2 textureCoordinate2;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate2 = vec2(inputTextureCoordinate2.s, 1.0 - inputTextureCoordinate2.t);\n"
            + "}\n")
        .fragmentShader(
            "varying mediump vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform bool isDarkenEnabled;\n"
                + "mediump vec4 white = vec4(1.0, 1.0, 1.0, 1.0);\n"
                + "mediump vec4 grey = vec4(0.5, 0.5, 0.5, 1.0);\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "    if(isDarkenEnabled && all(greaterThanEqual(gl_FragColor, white - grey))) {\n"
                + "        gl_FragColor = grey;\n"
                + "    }\n"
                + "}\n")
        .attributes("position", "inputTextureCoordinate2")
        .uniforms("inputImageTexture2", "isDarkenEnabled")
        .build();

    program.enableAttributes(new String[]{"position", "inputTextureCoordinate2"});
    program.setInt("inputImageTexture2", 0);
  }

  public void setBitmap(Bitmap bitmap) {
    if (!initialized) {
      initialize();
    }
    program.use();
    // Each new bitmap starts with darkening off. setDarkenEnabled must be called again after
    // setBitmap to turn it on.
    program.setInt("isDarkenEnabled", 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  public void setDarkenEnabled(boolean darkenEnabled) {
    // The program must exist already, so this is only valid after initialize or setBitmap.
    program.use();
    program.setInt("isDarkenEnabled", darkenEnabled ? 1 : 0);
  }
}
