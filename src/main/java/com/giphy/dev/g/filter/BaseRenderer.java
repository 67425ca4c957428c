package com.giphy.dev.g.filter;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.media.GlProgram;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.model.collection.Preset;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * A filter drawn with one GL program over a 640x640 canvas. Model matrices place the unit quad
 * (-1 to 1) on the canvas, as sticker transforms do, and projection maps the canvas, y down, to
 * clip space. The hooks default to a static filter that is always ready.
 */
public abstract class BaseRenderer {

  private static final float CANVAS_SIZE = 640f;

  /**
   * Triangle-strip quad in clip space, used as is by shaders that write gl_Position = position.
   */
  public static final FloatBuffer VERTEX_BUFFER = GlUtils.toFloatBuffer(new float[] {
      -1.0f, -1.0f,
      1.0f, -1.0f,
      -1.0f, 1.0f,
      1.0f, 1.0f
  });

  public static final FloatBuffer TEXTURE_BUFFER = GlUtils.toFloatBuffer(new float[] {
      0.0f, 0.0f,
      1.0f, 0.0f,
      0.0f, 1.0f,
      1.0f, 1.0f
  });

  /**
   * Places the quad over the whole canvas.
   */
  public static final float[] DEFAULT_MATRIX = new float[16];

  static {
    Matrix.setIdentityM(DEFAULT_MATRIX, 0);
    Matrix.translateM(DEFAULT_MATRIX, 0, CANVAS_SIZE / 2, CANVAS_SIZE / 2, 0);
    Matrix.scaleM(DEFAULT_MATRIX, 0, CANVAS_SIZE / 2, CANVAS_SIZE / 2, 1);
  }

  protected final GlProgram program = new GlProgram();
  protected final int[] textureIds;
  protected final float[] projection = new float[16];
  private final float[] centerMatrix = new float[16];

  Context context;
  ErrorHandler errorHandler;
  AdjustmentRegistry adjustmentRegistry;

  public BaseRenderer() {
    GiphyApplication.getInstance().getComponent().inject(this);
    textureIds = new int[getTextureCount()];
    Matrix.orthoM(projection, 0, 0, CANVAS_SIZE, CANVAS_SIZE, 0, -1, 1);
  }

  protected int getTextureCount() {
    return 1;
  }

  public void initialize() {
    generateTextures();
  }

  /**
   * inputTexture is the texture the filter will draw over; subclasses that need it keep it.
   */
  public void allocateTextures(int inputTexture, Preset preset) throws IOException {
    generateTextures();
  }

  private void generateTextures() {
    GLES20.glGenTextures(textureIds.length, textureIds, 0);
  }

  public void release() {
    program.release();
    GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
    Arrays.fill(textureIds, 0);
  }

  public abstract void drawFrame(int textureId, float[] modelMatrix, PointF position);

  public void drawDefault(int textureId) {
    drawFrame(textureId, DEFAULT_MATRIX, null);
  }

  public void drawWithMatrix(int textureId, float[] modelMatrix) {
    drawFrame(textureId, modelMatrix, null);
  }

  /**
   * Centres a size.x by size.y image on the canvas and scales it to cover the canvas.
   */
  public void drawAtCenter(int textureId, PointF size) {
    float scale = Math.max(CANVAS_SIZE / size.x, CANVAS_SIZE / size.y);
    Matrix.setIdentityM(centerMatrix, 0);
    Matrix.translateM(centerMatrix, 0, CANVAS_SIZE / 2, CANVAS_SIZE / 2, 0);
    Matrix.scaleM(centerMatrix, 0, size.x * scale / 2, size.y * scale / 2, 1);
    drawFrame(textureId, centerMatrix, size);
  }

  /**
   * Pauses the filter's animation.
   */
  public void pause() {
  }

  /**
   * Plays the filter's animation.
   */
  public void resume() {
  }

  /**
   * Restarts the filter's animation clock.
   */
  public void restart() {
  }

  /**
   * Animation progress in thousandths; a static filter is always complete.
   */
  public int getProgress() {
    return 1000;
  }

  public boolean isAnimated() {
    return false;
  }

  public boolean isReady() {
    return true;
  }

  public boolean isEnabled() {
    return true;
  }

  public boolean requiresPrepass() {
    return false;
  }

  public void setIntensity(float value, boolean isSmoothing) {
  }

  public void pickKeyColor(float x, float y) {
  }
}
