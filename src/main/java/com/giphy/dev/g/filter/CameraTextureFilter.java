/*
 * Converts camera preview frames into a square, rotated 640x640 RGB texture by rendering them into
 * an offscreen framebuffer. initialize builds the shader program and the framebuffer. updateFrame
 * attaches the camera surface and sets the crop coordinates and rotation angle. drawFrame then
 * latches the newest camera image and draws it into the framebuffer. getOutputTexture and
 * getFramebufferId expose the result to later passes, and release frees the framebuffer and the
 * fallback SurfaceTexture.
 */
package com.giphy.dev.g.filter;

import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Size;

import com.giphy.dev.camera.CameraSurface;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.media.GlProgram;
import com.giphy.dev.model.CameraFacing;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CameraTextureFilter extends BaseRenderer {

  /**
   * Fallback source, used whenever no camera surface is attached. The constructor and
   * releaseSurface point activeTexture here, and so does updateFrame when attaching fails.
   */
  private final SurfaceTexture cameraTexture = new SurfaceTexture(0);
  private final FloatBuffer texCoordBuffer;
  private final float[] textureMatrix;
  private final int[] framebufferHandle;
  private SurfaceTexture activeTexture;

  public CameraTextureFilter() {
    // Room for four (s, t) pairs at 4 bytes per float. Native order is required because GL reads
    // the direct buffer's raw bytes. It holds zeros until updateFrame fills it.
    ByteBuffer bb = ByteBuffer.allocateDirect(8 * 4);
    bb.order(ByteOrder.nativeOrder());
    this.texCoordBuffer = bb.asFloatBuffer();
    textureMatrix = new float[16];
    framebufferHandle = new int[1];
    activeTexture = cameraTexture;
  }

  @Override
  protected int getTextureCount() {
    // Index 0 is the 2D output texture attached to the framebuffer, and index 1 is the external
    // texture that camera surfaces attach to.
    return 2;
  }

  @Override
  public void release() {
    super.release();
    cameraTexture.release();
    GLES20.glDeleteFramebuffers(1, framebufferHandle, 0);
    framebufferHandle[0] = 0;
  }

  @Override
  public void initialize() {
    super.initialize();
    initProgram();
    initFramebuffer();
  }

  private void initFramebuffer() {
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[1]);
    GlUtils.setTextureParams(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

    // Allocates storage for the 640x640 output with a null data pointer, so the contents are
    // undefined until drawFrame renders into it.
    GLES20.glTexImage2D(
        GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, 640,
        640, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
    GLES20.glGenFramebuffers(1, framebufferHandle, 0);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferHandle[0]);
    GLES20.glFramebufferTexture2D(
        GLES20.GL_FRAMEBUFFER,
        GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D,
        textureIds[0],
        0);
    // Unbinds so that draws made between passes go to the default framebuffer and not to this one.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  private void initProgram() {
    // The vertex shader maps coordinates through the SurfaceTexture matrix and flips t. It then
    // rotates them by uniformAngle about the centre (0.5, 0.5), by shifting to the origin,
    // applying a 2x2 rotation and shifting back.
    new GlProgram.Builder(program)
        .vertexShader(
            "precision highp float;\n"
                + "attribute vec4 position;\n"
                + "attribute vec4 inputTextureCoordinate2;\n"
                + "varying vec2 textureCoordinate2;\n"
                + "uniform mat4 uTexMatrix;\n"
                + "uniform highp float uniformAngle;\n"
                + "void main() {\n"
                + "    gl_Position = position;\n"
                + "    vec4 inputTextureCoordinate3 = uTexMatrix * inputTextureCoordinate2;\n"
                + "    textureCoordinate2 = vec2(inputTextureCoordinate3.s, 1.0 - inputTextureCoordinate3.t);\n"
                + "    textureCoordinate2 = textureCoordinate2 + vec2(-0.5, -0.5);\n"
                + "    textureCoordinate2 = mat2(cos(uniformAngle), sin(uniformAngle), -sin(uniformAngle), cos(uniformAngle)) * textureCoordinate2;\n"
                + "    textureCoordinate2 = textureCoordinate2 + vec2(0.5, 0.5);\n"
                + "}")
        .fragmentShader(
            "#extension GL_OES_EGL_image_external : require\n"
                + "precision highp float;\n"
                + "varying vec2 textureCoordinate2;\n"
                + "uniform samplerExternalOES inputImageTexture2;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "}\n")
        .uniforms("inputImageTexture2", "uniformAngle", "uTexMatrix")
        .attributes("position", "inputTextureCoordinate2")
        .build();

    program.enableAttributes(new String[]{"position", "inputTextureCoordinate2"});
    // The external sampler reads from texture unit 0, which drawFrame activates before latching
    // the frame.
    program.setInt("inputImageTexture2", 0);
  }

  public int getOutputTexture() {
    return textureIds[0];
  }

  public int getFramebufferId() {
    return framebufferHandle[0];
  }

  @Override
  public void drawFrame(int textureId, float[] matrix, PointF pos) {
    // All drawing here lands in the 640x640 output texture. The default framebuffer is restored at
    // the end.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferHandle[0]);
    program.use();
    program.setVertexAttribute("position", 2, GLES20.GL_FLOAT, false, 0, VERTEX_BUFFER);
    program.setVertexAttribute("inputTextureCoordinate2", 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    // updateTexImage latches the newest camera image into the external texture it is attached to,
    // binding it on the active unit 0. The transform matrix must be read after the latch because
    // it describes that frame.
    activeTexture.updateTexImage();
    activeTexture.getTransformMatrix(textureMatrix);
    program.setMatrix("uTexMatrix", textureMatrix);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  public void releaseSurface() {
    activeTexture = cameraTexture;
  }

  public void updateFrame(CameraSurface surface) {
    // If the surface attaches to textureIds[1], its texture becomes the source. Otherwise drawing
    // falls back to the unattached cameraTexture.
    if (surface.attachToGlContext(textureIds[1])) {
      activeTexture = surface.getTexture();
    } else {
      activeTexture = cameraTexture;
    }

    final Size previewSize = surface.getSize();
    int height = previewSize.getHeight();
    int width = previewSize.getWidth();

    // Crops the wider side to a centred square. For example, with width 1280 and height 720, coord
    // = (560 / 1280) * 0.5 = 0.21875, so s spans 0.21875 to 0.78125, a width of 0.5625, which
    // equals 720 / 1280.
    final float coord = ((width - height) / (float) width) * 0.5f;
    final float[] texCoords;
    // 90 degrees in radians (π/2). A front-facing camera adds π, giving 3π/2.
    float angle = 90f * ((float) Math.PI / 180f);

    texCoords =
        new float[] { coord, 0.f, coord, 1.f, 1.f - coord, 0.0f, 1.0f - coord, 1.0f };

    if (surface.getFacing() == CameraFacing.FRONT) {
      angle += (float) Math.PI;
    }

    // The rewind puts the position back to 0 so the next put overwrites the same four pairs and GL
    // reads from the start.
    texCoordBuffer.put(texCoords);
    ((Buffer) texCoordBuffer).rewind();

    // uniformAngle is a program uniform, so the program must be in use when it is set. This means
    // initialize has to run before updateFrame.
    program.use();
    program.setFloat("uniformAngle", angle);
  }
}
