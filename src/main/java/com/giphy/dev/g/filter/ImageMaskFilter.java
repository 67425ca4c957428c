/*
 * Renders an input texture into its own 640x640 RGB texture through a private framebuffer, and can
 * also draw a texture straight into whatever framebuffer is bound. initialize sets the vertex
 * shader and uniform list, then calls allocateTextures. That call deletes any previous texture and
 * framebuffer, builds the program and attaches textureIds[0] to a new framebuffer. drawFrame fills
 * that texture and getTextureId exposes it. drawTexture draws any given texture with the same
 * program without changing the framebuffer binding.
 */
package com.giphy.dev.g.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.giphy.dev.media.GlProgram;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.model.collection.Preset;

import java.io.IOException;

public class ImageMaskFilter extends BaseRenderer {
  /**
   * Filled by initialize before its allocateTextures call, where the builder reads them.
   */
  private String vertexShader;
  private String[] uniformNames;
  private final int[] framebuffer = new int[1];

  @Override public void release() {
    super.release();
    GLES20.glDeleteFramebuffers(1, framebuffer, 0);
    framebuffer[0] = 0;
  }

  @Override
  public void allocateTextures(int textureCount, Preset preset) {
    try {
      // Deleting first lets allocateTextures run again without keeping the previous texture and
      // framebuffer; GL ignores zero names passed to glDelete calls.
      deleteBuffers();
      super.allocateTextures(textureCount, preset);
      new GlProgram.Builder(program)
          .vertexShader(vertexShader)
          .fragmentShader(
              "varying mediump vec2 textureCoordinate2;\n"
                  + "uniform sampler2D inputImageTexture2;\n"
                  + "void main() {\n"
                  + "    gl_FragColor = texture2D(inputImageTexture2, textureCoordinate2);\n"
                  + "}")
          .attributes("position", "inputTextureCoordinate2")
          .uniforms(uniformNames)
          .build();

      program.enableAttributes(new String[] { "inputTextureCoordinate2", "position" } );
      program.setInt("inputImageTexture2", 0);

      GLES20.glGenFramebuffers(1, framebuffer, 0);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
      GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);
      // Storage is fixed at 640x640 RGB with no alpha channel; null data only allocates it.
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, 640, 640, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
          GLES20.GL_TEXTURE_2D, textureIds[0], 0);
      // Unbinding leaves no offscreen target active once setup ends.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    } catch (IOException e) {
      // The IOException leaves unchecked through Lombok.sneakyThrow, because this override
      // declares no checked exception.
      throw lombok.Lombok.sneakyThrow(e);
    }
  }

  private void deleteBuffers() {
    GLES20.glDeleteTextures(1, textureIds, 0);
    textureIds[0] = 0;
    GLES20.glDeleteFramebuffers(1, framebuffer, 0);
    framebuffer[0] = 0;
  }

  @Override public void initialize() {
    vertexShader = ""
        + "attribute vec4 position;\n"
        + "attribute vec4 inputTextureCoordinate2;\n"
        + "varying mediump vec2 textureCoordinate2;\n"
        + "void main() {\n"
        + "    gl_Position = position;\n"
        + "    textureCoordinate2 = vec2(inputTextureCoordinate2.s, 1.0 - inputTextureCoordinate2.t);\n"
        + "}\n";
    uniformNames = new String[] { "inputImageTexture2" };
    // Passes a count of 0 and a null preset, which this override hands unchanged to
    // super.allocateTextures.
    allocateTextures(0, null);
  }

  public int getTextureId() {
    return textureIds[0];
  }

  /**
   * Draws textureId into the private framebuffer, so the result is read back through getTextureId;
   * modelMatrix and touch are not used.
   */
  @Override
  public void drawFrame(int textureId, float[] modelMatrix, PointF touch) {
    program.use();

    program.setVertexAttribute(
        "inputTextureCoordinate2", 2, GLES20.GL_FLOAT, false, 0, TEXTURE_BUFFER);

    program.setVertexAttribute(
        "position", 2, GLES20.GL_FLOAT, false, 0, VERTEX_BUFFER);

    // The offscreen framebuffer is bound only for this draw, and rebinding 0 afterwards sends
    // later draws back to the default framebuffer.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  /**
   * Same program and quad as drawFrame, but drawn into whichever framebuffer is currently bound.
   */
  public void drawTexture(int textureId) {
    program.use();

    program.setVertexAttribute(
        "inputTextureCoordinate2", 2, GLES20.GL_FLOAT, false, 0, TEXTURE_BUFFER);

    program.setVertexAttribute(
        "position", 2, GLES20.GL_FLOAT, false, 0, VERTEX_BUFFER);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }
}
