/*
 * Overlays a looping video, decoded into an external OES texture, on whatever is already in the
 * target framebuffer. Green-dominant pixels are keyed out in the shader and the result is
 * alpha-blended. allocateTextures must run on the GL thread before drawing. It creates the
 * VideoPlayer from the preset's file URL and attaches it to textureIds[0]. It then builds the
 * program and sets both levels to 1. Each drawFrame latches the newest video frame and draws only
 * once a first frame has arrived; readiness, progress, pause and resume are delegated to the
 * player.
 */
package com.giphy.dev.g.filter;

import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.giphy.dev.media.GlProgram;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.model.collection.Preset;

import java.io.IOException;

public class BlendOverlayFilter extends BaseRenderer {
  /**
   * Shader multipliers; allocateTextures sets both to 1.0, which leaves the colour unchanged.
   */
  private float brightness;
  private float greenAmount;
  private VideoPlayer videoPlayer;

  public BlendOverlayFilter() {
  }

  @Override public void release() {
    super.release();
    videoPlayer.release();
  }

  @Override
  public void allocateTextures(int textureCount, Preset preset) throws IOException {
    super.allocateTextures(textureCount, preset);
    videoPlayer = new VideoPlayer(preset.getFileURL());
    // The external OES texture is bound and configured before the player wraps it in a
    // SurfaceTexture.
    bindVideoTexture();
    videoPlayer.prepare(context, textureIds[0]);
    // One updateFrame call latches the texture before the program is built.
    videoPlayer.updateFrame();
    setupProgram();

    brightness = 1.0F;
    greenAmount = 1.0F;
    // Levels are pushed only after setupProgram has built the program that owns the uniforms.
    applyLevels();
  }

  private void setupProgram() {
    // Alpha k falls as green exceeds max(r, b): r=0.1, b=0.2, g=0.25 gives k = 1 - 0.05*5 = 0.75,
    // and g=0.4 or more gives k=0. Green is then capped at 0.8*max(r, b), and the removed amount
    // is added to all three channels. For example, g=0.5 is capped to 0.16, and 0.34 is added to
    // each channel. The output is not premultiplied, because the SRC_ALPHA blend in drawFrame
    // multiplies the colour by alpha.
    new GlProgram.Builder(program)
        .vertexShader(""
            + "attribute vec2 position;\n"
            + "attribute vec4 backgroundTextureCoords;\n"
            + "attribute vec4 overlayTextureCoords;\n"
            + "varying vec2 backgroundCoords;\n"
            + "varying vec2 overlayCoords;\n"
            + "uniform mat4 model;\n"
            + "uniform mat4 projection;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = projection * model * vec4(position, 0.0, 1.0);\n"
            + "    backgroundCoords = vec2(backgroundTextureCoords.s, backgroundTextureCoords.t);\n"
            + "    overlayCoords = vec2(overlayTextureCoords.s, overlayTextureCoords.t);\n"
            + "}")
        .fragmentShader(""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision highp float;\n"
            + "\n"
            + "varying highp vec2 backgroundCoords;\n"
            + "varying highp vec2 overlayCoords;\n"
            + "\n"
            + "uniform float brightness;\n"
            + "uniform float greenAmount;\n"
            + "uniform sampler2D backgroundTexture;\n"
            + "uniform samplerExternalOES overlayTexture;\n"
            + "\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 o = texture2D(overlayTexture, overlayCoords);\n"
            + "    vec4 background = texture2D(backgroundTexture, backgroundCoords);\n"
            + "    vec3 overlayer = o.rgb;\n"
            + "    float overlayerAlpha = o.a;\n"
            + "\n"
            + "    float maxrb = max( overlayer.r, overlayer.b );\n"
            + "    float k = 1. - clamp( (overlayer.g-maxrb)*5.0, 0.0, 1.0 );\n"
            + "\n"
            + "    float dg = overlayer.g;\n"
            + "    overlayer.g = min( overlayer.g, maxrb*0.8 );\n"
            + "    overlayer += dg - overlayer.g;\n"
            + "    overlayer.g *= greenAmount;\n"
            + "    overlayer *= brightness;\n"
            + "   float alpha = min(k, overlayerAlpha);\n"
            + "\n"
            + "    gl_FragColor = vec4(overlayer.rgb, alpha);//mix(background, vec4(overlayer.rgb, alpha) * alpha, alpha);\n"
            + "}")
        .attributes(
            "position",
            "overlayTextureCoords")
        .uniforms(
            "brightness",
            "greenAmount",
            "overlayTexture",
            "projection",
            "model")
        .build();
    program.enableAttributes(new String[] { "position", "overlayTextureCoords" } );
    // overlayTexture samples unit 1, where drawFrame binds the video texture; unit 0 holds the
    // incoming frame.
    program.setInt("overlayTexture", 1);
  }

  private void applyLevels() {
    program.setFloat("brightness", brightness);
    program.setFloat("greenAmount", greenAmount);
  }

  private void bindVideoTexture() {
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
    GlUtils.setTextureParams(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
  }

  @Override
  public void drawFrame(int textureId, float[] modelMatrix, PointF touch) {
    // Nothing is drawn until the SurfaceTexture reports its first frame; the flag is never cleared
    // afterwards, so every later call draws.
    if (videoPlayer.isFrameAvailable()) {
      program.use();

      program.setVertexAttribute(
          "overlayTextureCoords", 2, GLES20.GL_FLOAT, false, 0, TEXTURE_BUFFER);

      program.setVertexAttribute(
          "position", 2, GLES20.GL_FLOAT, false, 0, VERTEX_BUFFER);

      program.setMatrix("projection", projection);
      program.setMatrix("model", modelMatrix);

      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

      GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
      // updateFrame latches the newest decoded frame and updates the finished flag before the
      // external texture is bound for the draw.
      videoPlayer.updateFrame();
      GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);

      GLES20.glEnable(GLES20.GL_BLEND);
      // Blending gives result = src*alpha + dst*(1-alpha); for example, alpha 0.75 keeps a quarter
      // of the background.
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
      // Blending is switched off again so later passes are not affected.
      GLES20.glDisable(GLES20.GL_BLEND);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
  }

  @Override
  public boolean isReady() {
    // Ready once the player's finished flag is set, which updateFrame does when the time since
    // startTime reaches the clip duration.
    return videoPlayer.isFinished();
  }

  @Override
  public void restart() {
    videoPlayer.restart();
  }

  @Override
  public int getProgress() {
    return videoPlayer.getProgress();
  }

  @Override
  public boolean isAnimated() {
    return true;
  }

  @Override
  public void pause() {
    videoPlayer.pause();
  }

  @Override
  public void resume() {
    videoPlayer.play();
  }

  @Override
  public boolean isEnabled() {
    // Enabled only after the first video frame has arrived.
    return videoPlayer.isFrameAvailable();
  }
}
