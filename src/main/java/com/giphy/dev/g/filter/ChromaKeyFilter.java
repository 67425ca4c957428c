/*
 * Plays a video into an external texture and composites it with the input frame by chroma keying
 * in YCbCr space. A preset's background flag selects one of two shader setups. With a background,
 * the video shows through wherever the input frame's colour is near the key colour. Without one,
 * the key colour is cut out of the video itself, which is then blended over the input.
 * allocateTextures runs the setup in a fixed order: player, buffers, preset values, program, key
 * colour. User changes to smoothing, threshold or key colour are stored per preset in
 * adjustmentRegistry, and applyPresetSettings restores them on the next allocation.
 */
package com.giphy.dev.g.filter;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLException;

import com.giphy.dev.media.GlUtils;
import com.giphy.dev.media.GlProgram;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.model.collection.PresetSettings;
import com.giphy.dev.utils.ColorExtractor;
import com.giphy.dev.utils.CommonNativeUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class ChromaKeyFilter extends BaseRenderer {

  /**
   * Names registered with the program in the non-background mode. The background mode adds
   * backgroundTexture.
   */
  private static final String[] UNIFORMS = new String[] {
      "smoothing", "thresholdSensitivity", "keyColors", "keyLumaFactor",
      "overlayTexture", "projection", "model"
  };

  private static final String[] UNIFORMS_WITH_BACKGROUND = new String[] {
      "smoothing", "thresholdSensitivity", "keyColors", "keyLumaFactor",
      "overlayTexture", "backgroundTexture", "projection", "model"
  };

  private static final String[] ATTRIBS = new String[] {
      "position", "overlayTextureCoords"
  };

  private static final String[] ATTRIBS_WITH_BACKGROUND = new String[] {
      "position", "overlayTextureCoords", "backgroundTextureCoords"
  };

  /**
   * Threshold used when the preset gives none. Being static and non-final, it is shared by every
   * instance.
   */
  static float defaultThreshold = 0.1f;
  private VideoPlayer videoPlayer;
  private int overlayTextureId;
  private final int[] framebufferHandles = new int[1];
  private final int[] bufferHandles = new int[1];
  /**
   * Holds the bytes read back by readPixelColor. Only the first three bytes, one RGB pixel, are
   * decoded.
   */
  private final ByteBuffer pixelBuffer =
      ByteBuffer.allocateDirect(12).order(ByteOrder.nativeOrder());

  private float smoothing;
  private float thresholdSensitivity;
  private boolean hasBackground;
  private Preset source;
  /**
   * Four values produced by GlUtils.rgbToYuva. Indices 0 to 2 feed the keyColors vec3, and index 3
   * feeds keyLumaFactor, as setKeyUniforms shows.
   */
  private float[] keyColors = new float[4];

  @Override
  public void release() {
    super.release();

    videoPlayer.release();
    GLES20.glDeleteFramebuffers(1, framebufferHandles, 0);
    GLES20.glDeleteBuffers(1, bufferHandles, 0);
    framebufferHandles[0] = 0;
    bufferHandles[0] = 0;
    overlayTextureId = 0;
  }

  private void setKeyUniforms() {
    program.setFloat("smoothing", smoothing);
    program.setFloat("thresholdSensitivity", thresholdSensitivity);
    // Passes the first three entries as the vec3 key. The shader compares it against each pixel's
    // YCbCr value.
    program.setFloatArray("keyColors", keyColors, 3);
    program.setFloat("keyLumaFactor", keyColors[3]);
  }

  @Override
  public boolean isReady() {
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
    return !hasBackground;
  }

  /**
   * Partial adjustment record stored per preset. The value -1 (or null for keyColors) means "not
   * set", so combine keeps the old value for every field the new record leaves unset.
   */
  public static class Settings implements Adjustment {

    float smoothing = -1;
    float thresholdSensitivity = -1;
    float[] keyColors = null;

    Settings() {
    }

    public float getSmoothing() {
      return smoothing;
    }

    public void setSmoothing(final float smoothing) {
      this.smoothing = smoothing;
    }

    public float getThresholdSensitivity() {
      return thresholdSensitivity;
    }

    public void setThresholdSensitivity(final float thresholdSensitivity) {
      this.thresholdSensitivity = thresholdSensitivity;
    }

    public float[] getKeyColors() {
      return keyColors;
    }

    public void setKeyColors(final float[] keyColors) {
      this.keyColors = keyColors;
    }

    /**
     * The Adjustment view reports smoothing as the intensity and thresholdSensitivity as the
     * default.
     */
    @Override public float getIntensity() {
      return smoothing;
    }

    @Override public float getDefault() {
      return thresholdSensitivity;
    }

    @Override public Adjustment combine(final Adjustment newAdjustment) {
      final Settings newSettings = (Settings) newAdjustment;
      // For example, merging a record with smoothing 0.5 and threshold -1 into one holding 0.3 and
      // 0.2 gives 0.5 and 0.2. The receiver is mutated and returned.
      setSmoothing(newSettings.getSmoothing() == -1 ? this.getSmoothing() : newSettings.getSmoothing());
      setThresholdSensitivity(newSettings.getThresholdSensitivity() == -1 ? this.getThresholdSensitivity() : newSettings.getThresholdSensitivity());
      setKeyColors(newSettings.getKeyColors() == null ? this.getKeyColors() : newSettings.getKeyColors());
      return this;
    }
  }

  @Override
  public void setIntensity(float value, boolean isSmoothing) {
    program.use();

    // The record sets only the field being changed and leaves the other at -1. When it is merged
    // in the registry, the stored value of the other field survives.
    Settings settings = new Settings();

    if (isSmoothing) {
      smoothing = value;
      settings.setSmoothing(smoothing);
      program.setFloat("smoothing", value);
    } else {
      thresholdSensitivity = value;
      settings.setThresholdSensitivity(thresholdSensitivity);
      program.setFloat("thresholdSensitivity", value);
    }

    adjustmentRegistry.addAdjustment(source, settings);
  }

  @Override
  public void pickKeyColor(float x, float y) {
    program.use();
    // Picking only takes effect in background mode. Otherwise the call just activates the program.
    if (hasBackground) {
      // The sampled RGB pixel becomes the new key. It is recorded for the preset so the choice
      // survives the next allocateTextures, then uploaded at once.
      keyColors = GlUtils.rgbToYuva(readPixelColor(x, y));
      Settings settings = new Settings();
      settings.setKeyColors(keyColors);
      adjustmentRegistry.addAdjustment(source, settings);
      setKeyUniforms();
    }
  }

  private float[] readPixelColor(float x, float y) {
    // Attaches the latest input texture, the one drawFrame recorded, to the read framebuffer. This
    // lets glReadPixels sample it directly.
    GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, framebufferHandles[0]);
    GLES20.glFramebufferTexture2D(
        GLES30.GL_READ_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
        overlayTextureId, 0);

    // The coordinates are truncated to ints and read as GL window coordinates of the attached
    // texture.
    GLES20.glReadPixels((int) x, (int) y, 1, 1, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE,
        pixelBuffer);
    GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, 0);

    float[] out = new float[3];
    // Java bytes are signed, so values above 127 come back negative. Adding 256 restores 0 to 255,
    // for example -1 becomes 255 and maps to 1.0f.
    for (int i = 2; i >= 0; i--) {
      int color = pixelBuffer.get(i);
      if (color < 0) {
        color += 256;
      }
      out[i] = color / 255f;
    }
    return out;
  }

  @Override
  public void allocateTextures(int textures, Preset p) throws IOException {
    // The order matters. The player must exist before initBuffers and prepare. applyPresetSettings
    // sets hasBackground before initProgram picks the shader pair. The key uniforms can only be
    // set once the program is built.
    super.allocateTextures(textures, p);

    source = p;
    overlayTextureId = textures;
    videoPlayer = new VideoPlayer(p.getFileURL());
    initBuffers();
    videoPlayer.prepare(context, textureIds[0]);

    applyPresetSettings(p);
    initProgram();

    // A zero value means neither the preset path nor stored adjustments set it, as with a
    // background preset that has no prior settings. In that case the defaults are 0.15 and 0.3.
    thresholdSensitivity = thresholdSensitivity == 0.0f ? 0.15f : thresholdSensitivity;
    smoothing = smoothing == 0.0f ? 0.3f : smoothing;

    // With no stored or preset key colour, the key is derived from the dominant colour of the
    // current input texture.
    if (keyColors == null) {
      captureOverlayFrame(textures);
    }

    setKeyUniforms();
  }

  @Override
  public boolean requiresPrepass() {
    return !hasBackground;
  }

  private void initBuffers() {
    GLES20.glGenBuffers(1, bufferHandles, 0);

    GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, bufferHandles[0]);
    // Sized for one 640x640 RGBA frame, 640 * 640 * 4 = 1,638,400 bytes, as read back by
    // captureOverlayFrame.
    GLES20.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER,
        640 * 640 * 4, null,
        GLES30.GL_DYNAMIC_READ);
    GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);

    GLES20.glGenFramebuffers(1, framebufferHandles, 0);

    // textureIds[0] is the video's external texture, prepared by the video player above.
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
    GlUtils.setTextureParams(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
  }

  @Override
  public boolean isEnabled() {
    return videoPlayer.isFrameAvailable();
  }

  private void captureOverlayFrame(int texture) {
    // Attaches the input texture as the read source and blits 640x640 from it into whatever draw
    // framebuffer is bound.
    GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, framebufferHandles[0]);
    GLES20.glFramebufferTexture2D(
        GLES30.GL_READ_FRAMEBUFFER,
        GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
    GLES30.glBlitFramebuffer(0, 0, 640, 640,
        0, 0, 640, 640,
        GLES20.GL_COLOR_BUFFER_BIT, GLES20.GL_NEAREST);

    GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, framebufferHandles[0]);

    GLES30.glReadBuffer(GLES20.GL_COLOR_ATTACHMENT0);
    // While a pixel-pack buffer is bound, the read writes into that GPU buffer and not into client
    // memory. The buffer is then mapped to reach the bytes.
    GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, bufferHandles[0]);

    CommonNativeUtils.glReadPixels(640, 640,
        GLES20.GL_RGBA);

    ByteBuffer buf = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER,
        0, 640 * 640 * 4, GLES30.GL_MAP_READ_BIT);

    // If mapping fails, the key falls back to opaque black. The GL error is reported and the
    // bindings are restored before returning.
    if (buf == null) {
      keyColors = GlUtils.rgbToYuva(new float[] { 0, 0, 0, 1 });
      int error = GLES20.glGetError();
      this.errorHandler.onError(new GLException(error));
      GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
      GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
      GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, 0);
      return;
    }

    // ARGB_8888 bitmaps store RGBA bytes in memory order, which matches the GL_RGBA readback, so
    // copyPixelsFromBuffer can consume it directly.
    buf.order(ByteOrder.nativeOrder());
    Bitmap bitmap =
        Bitmap.createBitmap(640, 640,
            Bitmap.Config.ARGB_8888);

    try {
      ((Buffer) buf).rewind();
      bitmap.copyPixelsFromBuffer(buf);
    } catch (IllegalArgumentException e) {
      this.errorHandler.onError(e);
    }

    // Unmapped only after the copy, because mapped memory is no longer valid after unmapping.
    GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
    GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
    GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, 0);

    // Shrinking to 32x32 keeps colour extraction cheap. The first colour returned by
    // ColorExtractor becomes the key.
    Bitmap result = Bitmap.createScaledBitmap(bitmap, 32, 32, true);
    bitmap.recycle();

    ColorExtractor extractor = new ColorExtractor();
    List colors = extractor.extractColors(result, 32, 32);
    result.recycle();

    keyColors = GlUtils.rgbToYuva((float[]) colors.get(0));
  }

  @Override
  public void pause() {
    videoPlayer.pause();
  }

  @Override
  public void resume() {
    videoPlayer.play();
  }

  private void applyPresetSettings(Preset settings) {
    PresetSettings presetSettings = settings.getSettings();
    Settings priorSettings = (Settings) adjustmentRegistry.getAdjustment(settings);

    // Stored adjustments for this preset win over preset values. keyColors stays null when none
    // were stored.
    keyColors = priorSettings != null ? priorSettings.getKeyColors() : null;
    hasBackground = presetSettings.isBackground();

    // This parses as !hasBackground || (keyColors == null && colors != null). Without a background
    // the preset's first colour always becomes the key. With a background it is used only when no
    // key colour was stored and the preset lists colours.
    if (!hasBackground || keyColors == null && presetSettings.getColors() != null) {
      keyColors = GlUtils.rgbToYuva(presetSettings.getColors()[0]);
    }

    // Preset values fall back to smoothing 0.3 and threshold defaultThreshold (0.1).
    Float smoothing = settings.getSettings().getSmoothing() != null ?
        settings.getSettings().getSmoothing() :
        0.3f;

    Float threshold = settings.getSettings().getThreshold() != null ?
        settings.getSettings().getThreshold() :
        defaultThreshold;

    // Without a background the preset values always apply and stored adjustments are ignored.
    if (!hasBackground) {
      this.smoothing = smoothing;
      thresholdSensitivity = threshold;
      return;
    }

    // In background mode a stored value is used unless it is -1. Without stored settings the
    // fields are left unchanged.
    if (priorSettings != null) {
      this.smoothing = priorSettings.getSmoothing() != -1 ? priorSettings.getSmoothing() : smoothing;
      this.thresholdSensitivity = priorSettings.getThresholdSensitivity() != -1 ? priorSettings.getThresholdSensitivity() : threshold;
    }
  }

  @Override
  public void drawFrame(int texture, float[] model, PointF pos) {
    // The id is recorded before the early return so that pickKeyColor reads the latest input even
    // on frames that are not drawn.
    overlayTextureId = texture;
    if (!videoPlayer.isFrameAvailable()) {
      return;
    }

    program.use();

    if (hasBackground) {
      // The background variant needs a third attribute, which shares the same texture coordinates.
      program.setVertexAttribute("backgroundTextureCoords", 2, GLES20.GL_FLOAT, false, 0, TEXTURE_BUFFER);
    }
    program.setVertexAttribute("overlayTextureCoords", 2, GLES20.GL_FLOAT, false, 0, TEXTURE_BUFFER);
    program.setVertexAttribute("position", 2, GLES20.GL_FLOAT, false, 0, VERTEX_BUFFER);
    program.setMatrix("projection", projection);
    program.setMatrix("model", model);

    // The input 2D texture goes on unit 0 and the video's external texture on unit 1. In
    // background mode the samplers are overlayTexture on 0 and backgroundTexture on 1. Otherwise
    // only overlayTexture, on unit 1, is sampled.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
    // Advances the video frame while unit 1 is active, before the external texture is bound there.
    videoPlayer.updateFrame();
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);

    // Blending composites the keyed result over what is already in the target framebuffer. It is
    // turned off right after the draw so later passes are unaffected.
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glDisable(GLES20.GL_BLEND);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  private void initProgram() {
    // Both fragment shaders measure the YCbCr distance between the overlay pixel, with Y scaled by
    // keyLumaFactor, and the key. A negative key Y disables keying and returns 1. The result is
    // capped by the overlay's alpha and passed through smoothstep(dropoff, dropoff + s), where s =
    // smoothing * 0.16 and dropoff = clamp(threshold * 0.2 - s / 2, 0, 1). With smoothing 0.3 and
    // threshold 0.15 this gives s = 0.048 and dropoff = 0.006, so distances below 0.006 are fully
    // keyed and those above 0.054 are fully kept.
    new GlProgram.Builder(program)
        .vertexShader(hasBackground ?
            "attribute vec2 position;\n"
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
                + "    overlayCoords = vec2(overlayTextureCoords.s, 1.0 - overlayTextureCoords.t);\n"
                + "}" :
            "attribute vec2 position;\n"
                + "attribute vec4 overlayTextureCoords;\n"
                + "varying vec2 overlayCoords;\n"
                + "uniform mat4 model;\n"
                + "uniform mat4 projection;\n"
                + "void main()\n"
                + "{\n"
                + "    gl_Position = projection * model * vec4(position, 0.0, 1.0);\n"
                + "    overlayCoords = vec2(overlayTextureCoords.s, overlayTextureCoords.t);\n"
                + "}")
        .fragmentShader(hasBackground ?
            "#extension GL_OES_EGL_image_external : require\n"
                + "precision highp float;\n"
                + "\n"
                + "varying highp vec2 overlayCoords;\n"
                + "varying highp vec2 backgroundCoords;\n"
                + "\n"
                + "uniform float thresholdSensitivity;\n"
                + "uniform float smoothing;\n"
                + "uniform float maxBlend;\n"
                + "uniform vec3 keyColors;\n"
                + "uniform float keyLumaFactor;\n"
                + "uniform samplerExternalOES backgroundTexture;\n"
                + "uniform sampler2D overlayTexture;\n"
                + "\n"
                + "vec3 rgb2yuv(vec3 color)\n"
                + "{\n"
                + "    float Y = 0.2989 * color.r + 0.5866 * color.g + 0.1145 * color.b;\n"
                + "    float Cb = 0.5647 * (color.b - Y);\n"
                + "    float Cr = 0.7132 * (color.r - Y);\n"
                + "    return vec3(Y, Cb, Cr);\n"
                + "}\n"
                + "\n"
                + "float chromakey(float lumaFactor, vec3 p, vec3 m)\n"
                + "{\n"
                + "    if (m.x < 0.) {\n"
                + "        return 1.;\n"
                + "    }\n"
                + "    p.x *= lumaFactor;\n"
                + "    return distance(p, m);\n"
                + "}\n"
                + "\n"
                + "void main()\n"
                + "{\n"
                + "    vec4 background = texture2D(backgroundTexture, backgroundCoords);\n"
                + "    vec4 overlayer = texture2D(overlayTexture, overlayCoords);\n"
                + "    vec3 yuvPixel = rgb2yuv(overlayer.rgb);\n"
                + "\n"
                + "    float blendValue = overlayer.a;\n"
                + "    blendValue = min(\n"
                + "       blendValue,\n"
                + "       chromakey(keyLumaFactor, yuvPixel, vec3(keyColors[0], keyColors[1], keyColors[2]))\n"
                + "   );\n"
                + "\n"
                + "    float s = smoothing * .16;\n"
                + "    float t = thresholdSensitivity * .2;\n"
                + "    float dropoff = clamp(t - s / 2., 0., 1.);\n"
                + "    float range = dropoff + s;\n"
                + "\n"
                + "    blendValue = smoothstep(dropoff, range, blendValue);\n"
                + "\n"
                + "    gl_FragColor = vec4(background.rgb, background.a * (1.0 - blendValue));\n"
                + "}" :
            "#extension GL_OES_EGL_image_external : require\n"
                + "precision highp float;\n"
                + "\n"
                + "varying highp vec2 overlayCoords;\n"
                + "\n"
                + "uniform float thresholdSensitivity;\n"
                + "uniform float smoothing;\n"
                + "uniform vec3 keyColors;\n"
                + "uniform float keyLumaFactor;\n"
                + "uniform samplerExternalOES overlayTexture;\n"
                + "\n"
                + "vec3 rgb2yuv(vec3 color)\n"
                + "{\n"
                + "    float Y = 0.2989 * color.r + 0.5866 * color.g + 0.1145 * color.b;\n"
                + "    float Cb = 0.5647 * (color.b - Y);\n"
                + "    float Cr = 0.7132 * (color.r - Y);\n"
                + "    return vec3(Y, Cb, Cr);\n"
                + "}\n"
                + "\n"
                + "float chromakey(float lumaFactor, vec3 p, vec3 m)\n"
                + "{\n"
                + "    if (m.x < 0.) {\n"
                + "        return 1.;\n"
                + "    }\n"
                + "    p.x *= lumaFactor;\n"
                + "    return distance(p, m);\n"
                + "}\n"
                + "\n"
                + "void main()\n"
                + "{\n"
                + "    vec4 overlayer = texture2D(overlayTexture, overlayCoords);\n"
                + "    vec3 yuvPixel = rgb2yuv(overlayer.rgb);\n"
                + "\n"
                + "    float blendValue = overlayer.a;\n"
                + "    blendValue = min(\n"
                + "       blendValue,\n"
                + "       chromakey(keyLumaFactor, yuvPixel, vec3(keyColors[0], keyColors[1], keyColors[2]))\n"
                + "   );\n"
                + "\n"
                + "    float s = smoothing * .16;\n"
                + "    float t = thresholdSensitivity * .2;\n"
                + "    float dropoff = clamp(t - s / 2., 0., 1.);\n"
                + "    float range = dropoff + s;\n"
                + "\n"
                + "    blendValue = smoothstep(dropoff, range, blendValue);\n"
                + "\n"
                + "    gl_FragColor = vec4(overlayer.rgb, blendValue) * blendValue;\n"
                + "}")
        .uniforms(hasBackground ? UNIFORMS_WITH_BACKGROUND
                : UNIFORMS)
        .attributes(hasBackground ? ATTRIBS_WITH_BACKGROUND
                : ATTRIBS)
        .build();

    program.enableAttributes(hasBackground ? ATTRIBS_WITH_BACKGROUND
            : ATTRIBS);
    // The sampler units set here must match the texture units bound in drawFrame.
    if (hasBackground) {
      program.setInt("backgroundTexture", 1);
    }
    program.setInt("overlayTexture",
        hasBackground ? 0 : 1);
  }
}
