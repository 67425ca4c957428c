package com.giphy.dev.media;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.util.HashMap;
import java.util.Map;

/**
 * A linked GL program with its attribute and uniform locations cached by name. It is empty until a
 * Builder builds into it, and a later build replaces the previous program.
 */
public class GlProgram {
  private int programId;
  private final Map<String, Integer> attributes = new HashMap<>();
  private final Map<String, Integer> uniforms = new HashMap<>();

  public GlProgram() {
  }

  public void use() {
    GLES20.glUseProgram(programId);
  }

  public void release() {
    GLES20.glDeleteProgram(programId);
    programId = 0;
    attributes.clear();
    uniforms.clear();
  }

  public void enableAttributes(String[] names) {
    for (String name : names) {
      GLES20.glEnableVertexAttribArray(attribute(name));
    }
  }

  public void setVertexAttribute(String name, int size, int type, boolean normalized, int stride,
      Buffer buffer) {
    GLES20.glVertexAttribPointer(attribute(name), size, type, normalized, stride, buffer);
  }

  public void setInt(String name, int value) {
    GLES20.glUniform1i(uniform(name), value);
  }

  public void setFloat(String name, float value) {
    GLES20.glUniform1f(uniform(name), value);
  }

  public void setVec2(String name, float x, float y) {
    GLES20.glUniform2f(uniform(name), x, y);
  }

  /**
   * Sets one vector uniform of size components (1 to 4) from the first entries of values.
   */
  public void setFloatArray(String name, float[] values, int size) {
    switch (size) {
      case 1:
        GLES20.glUniform1fv(uniform(name), 1, values, 0);
        break;
      case 2:
        GLES20.glUniform2fv(uniform(name), 1, values, 0);
        break;
      case 3:
        GLES20.glUniform3fv(uniform(name), 1, values, 0);
        break;
      default:
        GLES20.glUniform4fv(uniform(name), 1, values, 0);
        break;
    }
  }

  public void setMatrix(String name, float[] matrix) {
    GLES20.glUniformMatrix4fv(uniform(name), 1, false, matrix, 0);
  }

  private int attribute(String name) {
    Integer location = attributes.get(name);
    return location != null ? location : GLES20.glGetAttribLocation(programId, name);
  }

  private int uniform(String name) {
    Integer location = uniforms.get(name);
    return location != null ? location : GLES20.glGetUniformLocation(programId, name);
  }

  /**
   * build() compiles and links the shaders into the given program, caches the named locations and
   * leaves the program in use, so uniforms can be set right after it.
   */
  public static class Builder {
    private final GlProgram program;
    private String vertexShader;
    private String fragmentShader;
    private String[] attributeNames = new String[0];
    private String[] uniformNames = new String[0];

    public Builder(GlProgram program) {
      this.program = program;
    }

    public Builder vertexShader(String source) {
      vertexShader = source;
      return this;
    }

    public Builder fragmentShader(String source) {
      fragmentShader = source;
      return this;
    }

    public Builder attributes(String... names) {
      attributeNames = names;
      return this;
    }

    public Builder uniforms(String... names) {
      uniformNames = names;
      return this;
    }

    public GlProgram build() {
      program.release();
      program.programId = GlUtils.createProgram(vertexShader, fragmentShader);
      for (String name : attributeNames) {
        program.attributes.put(name, GLES20.glGetAttribLocation(program.programId, name));
      }
      for (String name : uniformNames) {
        program.uniforms.put(name, GLES20.glGetUniformLocation(program.programId, name));
      }
      program.use();
      return program;
    }
  }
}
