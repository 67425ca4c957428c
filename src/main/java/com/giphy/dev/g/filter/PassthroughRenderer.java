package com.giphy.dev.g.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.giphy.dev.media.GlProgram;

/**
 * Draws a 2D texture with the given fragment shader, which reads the varying textureCoordinate and
 * the sampler uInputTexture.
 */
public class PassthroughRenderer extends BaseRenderer {
  private final String fragmentShader;

  public PassthroughRenderer(String fragmentShader) {
    this.fragmentShader = fragmentShader;
  }

  @Override
  protected int getTextureCount() {
    return 0;
  }

  @Override
  public void initialize() {
    super.initialize();
    new GlProgram.Builder(program)
        .vertexShader(""
            + "attribute vec2 position;\n"
            + "attribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform mat4 projection;\n"
            + "uniform mat4 model;\n"
            + "void main() {\n"
            + "    gl_Position = projection * model * vec4(position, 0.0, 1.0);\n"
            + "    textureCoordinate = inputTextureCoordinate;\n"
            + "}\n")
        .fragmentShader(fragmentShader)
        .attributes("position", "inputTextureCoordinate")
        .uniforms("uInputTexture", "projection", "model")
        .build();
    program.enableAttributes(new String[] { "position", "inputTextureCoordinate" });
    program.setInt("uInputTexture", 0);
  }

  @Override
  public void drawFrame(int textureId, float[] modelMatrix, PointF position) {
    program.use();
    program.setVertexAttribute("position", 2, GLES20.GL_FLOAT, false, 0, VERTEX_BUFFER);
    program.setVertexAttribute(
        "inputTextureCoordinate", 2, GLES20.GL_FLOAT, false, 0, TEXTURE_BUFFER);
    program.setMatrix("projection", projection);
    program.setMatrix("model", modelMatrix);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }
}
