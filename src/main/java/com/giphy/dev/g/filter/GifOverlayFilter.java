/*
 * Draws an animated GIF with alpha blending over what is already in the framebuffer.
 * allocateTextures creates a GifSource from the preset's file URL and configures textureIds[0] as
 * a 2D texture. It then loads the GIF, which starts its decoder thread, uploads a first frame and
 * builds a pass-through program. Each drawFrame re-uploads the current GIF frame into that texture
 * before drawing it. pause and resume stop and restart the decoder thread.
 */
package com.giphy.dev.g.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.giphy.dev.media.GlProgram;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.model.collection.Preset;

import java.io.IOException;

public class GifOverlayFilter extends BaseRenderer {
  private GifSource gifSource;

  public GifOverlayFilter() {
  }

  @Override public void release() {
    super.release();
    gifSource.release();
  }

  @Override
  public void allocateTextures(int textureCount, Preset preset) throws IOException {
    super.allocateTextures(textureCount, preset);
    gifSource = new GifSource(preset.getFileURL());
    // The texture is bound here so that renderFrame's upload into GL_TEXTURE_2D lands in
    // textureIds[0].
    bindGifTexture();
    gifSource.load(context);
    gifSource.renderFrame();
    setupProgram();
  }

  private void setupProgram() {
    new GlProgram.Builder(program)
        .vertexShader(""
            + "attribute vec2 position;\n"
            + "attribute vec4 overlayTextureCoords;\n"
            + "varying vec2 overlayCoords;\n"
            + "uniform mat4 model;\n"
            + "uniform mat4 projection;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = projection * model * vec4(position, 0.0, 1.0);\n"
            + "    overlayCoords = vec2(overlayTextureCoords.s, overlayTextureCoords.t);\n"
            + "}")
        .fragmentShader(""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision highp float;\n"
            + "\n"
            + "varying highp vec2 overlayCoords;\n"
            + "uniform sampler2D overlayTexture;\n"
            + "\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 overlay = texture2D(overlayTexture, overlayCoords);\n"
            + "    gl_FragColor = overlay;\n"
            + "}")
        .uniforms(
            "overlayTexture",
            "projection",
            "model")
        .attributes(
            "position",
            "overlayTextureCoords")
        .build();
    program.enableAttributes(new String[] { "position", "overlayTextureCoords" } );
    // overlayTexture reads unit 0, where drawFrame binds textureIds[0].
    program.setInt("overlayTexture", 0);
  }

  private void bindGifTexture() {
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);
  }

  @Override
  public void drawFrame(int textureId, float[] modelMatrix, PointF touch) {
    program.use();

    program.setVertexAttribute(
        "overlayTextureCoords", 2, GLES20.GL_FLOAT, false, 0, TEXTURE_BUFFER);

    program.setVertexAttribute(
        "position", 2, GLES20.GL_FLOAT, false, 0, VERTEX_BUFFER);

    program.setMatrix("projection", projection);
    program.setMatrix("model", modelMatrix);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    // Binding comes before renderFrame because the upload targets whichever 2D texture is bound.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);

    // Uploads the current GIF frame into the bound texture.
    gifSource.renderFrame();

    GLES20.glEnable(GLES20.GL_BLEND);
    // Fully transparent GIF pixels leave the framebuffer as it was; opaque ones replace it.
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glDisable(GLES20.GL_BLEND);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  @Override
  public void pause() {
    // Null checks let pause and resume be called before allocateTextures has created the source.
    if (gifSource != null) {
      gifSource.pause();
    }
  }

  @Override
  public void resume() {
    if (gifSource != null) {
      gifSource.resume();
    }
  }

  @Override
  public boolean isEnabled() {
    // Always enabled, unlike the video overlay, which waits for its first frame.
    return true;
  }
}
