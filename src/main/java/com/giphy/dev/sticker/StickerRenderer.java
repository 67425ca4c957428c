/*
 * Draws stickers with OpenGL ES 2.0 in a fixed 640 by 640 canvas space, either to the bound
 * framebuffer or into a caller's texture through its own framebuffer. initGl must run with a
 * current GL context before any draw. It builds a passthrough program for sticker images and a
 * second program that paints the selection frame and delete button, creates the framebuffer and
 * uploads the delete icon texture. Each sticker is a unit quad, placed by the model matrix that
 * its StickerTransform writes into the caller's pvm array. The controller pushes frame width,
 * padding and button size, in canvas units, before each frame.
 */
package com.giphy.dev.sticker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.giphy.camera.R;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.media.GlProgram;
import com.giphy.dev.media.GlUtils;

import java.nio.FloatBuffer;
import java.util.List;

class StickerRenderer {
  /**
   * Texture coordinates that correspond to the full image
   */
  private static final float[] unitTexCoords = {
      0.0f, 0.0f,
      1.0f, 0.0f,
      0.0f, 1.0f,
      1.0f, 1.0f
  };

  /**
   * Pairs with quadVertices in the same order, so texture (0,0) lands on the bottom-left vertex of
   * the triangle strip.
   */
  private static final FloatBuffer texCoordBuffer = GlUtils.toFloatBuffer(unitTexCoords);

  /**
   * Set up a basic quad in GL coordinates, ignoring aspect ratio.
   */
  private static final float[] quadVertices = {
      -1.0f, -1.0f,   // 0 bottom left
      1.0f, -1.0f,   // 1 bottom right
      -1.0f, 1.0f,   // 2 top left
      1.0f, 1.0f    // 3 top right
  };

  private static final FloatBuffer quadVertexBuffer = GlUtils.toFloatBuffer(quadVertices);

  /** A program that draws the selection frame and the delete button */
  private final GlProgram stickerProgram = new GlProgram();

  /** A program that passes texture without processing it */
  private final GlProgram passthroughProgram = new GlProgram();

  /**
   * Off-screen framebuffer used only by renderToTexture; the target texture is attached on each
   * call.
   */
  private int framebufferId;
  /**
   * Texture holding the delete icon, created once in initGl.
   */
  private int textureId;
  private float[] projectionMatrix;
  /**
   * Extra canvas units around a selected sticker's frame; the controller also reads it for delete
   * hit tests.
   */
  private int padding;
  private float frameWidth;
  private float deleteButtonSize;

  public void initGl() {
    // In the fragment shader, the frame is the difference of two step-masked rectangles, one inset
    // by edgeSize and one inset by edgeSize + frameWidth, which leaves a band of frameWidth. The
    // delete icon is sampled in the deleteSize square where x is near the right edge and y is near
    // zero, then composited over the frame. texResolution holds the quad size in canvas units, so
    // all distances are in canvas units.
    new GlProgram.Builder(stickerProgram)
        .vertexShader("attribute vec2 position;\n" +
            "attribute vec2 texCoords;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform mat4 model;\n" +
            "uniform mat4 projection;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = projection * model * vec4(position, 0.0, 1.0);\n" +
            "    textureCoordinate = texCoords;\n" +
            "}")
        .fragmentShader("precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform highp vec2 texResolution;\n" +
            "uniform sampler2D deleteTexture;\n" +
            "uniform float deleteButtonSize;\n" +
            "uniform float showDeleteButton;\n" +
            "uniform float frameWidth;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec2 viewportCoords = vec2(textureCoordinate.x * texResolution.x, textureCoordinate.y * texResolution.y);\n" +
            "\n" +
            "    float deleteSize = deleteButtonSize;\n" +
            "    float edgeSize = abs(deleteSize - frameWidth) / 2.;\n" +
            "    float edgeOffset = frameWidth;\n" +
            "\n" +
            "    float deleteX = (viewportCoords.x - texResolution.x + deleteSize) / deleteSize;\n" +
            "    float deleteY = (viewportCoords.y / deleteSize);\n" +
            "\n" +
            "    vec4 deleteColor = texture2D(deleteTexture, vec2(deleteX, deleteY));\n" +
            "    deleteColor = mix(vec4(0,0,0,0), deleteColor, step(texResolution.x - deleteSize, viewportCoords.x));\n" +
            "    deleteColor = mix(deleteColor, vec4(0,0,0,0), step(deleteSize, viewportCoords.y));\n" +
            "    deleteColor *= showDeleteButton;\n" +
            "\n" +
            "    float edgeOffsetX = edgeOffset;\n" +
            "    float edgeOffsetY = edgeOffset * texResolution.x / texResolution.y;\n" +
            "\n" +
            "    float edgeSizeX = edgeOffsetX + edgeSize;\n" +
            "    float edgeSizeY = edgeOffsetY + edgeSize * texResolution.x / texResolution.y;\n" +
            "\n" +
            "    float fragX = textureCoordinate.x;\n" +
            "    float fragY = textureCoordinate.y;\n" +
            "\n" +
            "\tvec4 frame = vec4(0.0, 1.0, 0.6, 1.0);\n" +
            "\n" +
            "    float ls = step(edgeSize, viewportCoords.x);\n" + //from left to right
            "    float bs = step(edgeSize, viewportCoords.y);\n" + //from bottom to top
            "    float ts = 1.0 - step(texResolution.y - edgeSize, viewportCoords.y);\n" + //from top to bottom
            "    float rs = 1.0 - step(texResolution.x - edgeSize, viewportCoords.x);\n" + //from right to left
            "\n" +
            "    float ils = step(edgeSize + edgeOffset, viewportCoords.x);\n" + //from left to right
            "    float ibs = step(edgeSize + edgeOffset, viewportCoords.y);\n" + //from bottom to top
            "    float its = 1.0 - step(texResolution.y - edgeSize - edgeOffset, viewportCoords.y);\n" + //from top to bottom
            "    float irs = 1.0 - step(texResolution.x - edgeSize - edgeOffset, viewportCoords.x);\n" + //from right to left
            "\n" +
            "\tframe = mix(vec4(0,0,0,0), frame, ls * bs * ts * rs) - mix(vec4(0,0,0,0), frame, ils * ibs * its * irs);\n" +
            "\n" +
            "    frame = vec4(frame.rgb * (1. - deleteColor.a) + deleteColor.rgb, clamp(frame.a + deleteColor.a, 0., 1.));\n" +
            "\n" +
            "    gl_FragColor = frame;\n" +
            "}")
        .attributes("position", "texCoords")
        .uniforms(
            "texResolution",
            "model",
            "projection",
            "deleteTexture",
            "deleteButtonSize",
            "frameWidth",
            "showDeleteButton"
        )
        .build();

    stickerProgram.enableAttributes(new String[]{"position", "texCoords"});
    // The delete icon sampler reads unit 0, where drawSticker binds the icon texture.
    stickerProgram.setInt("deleteTexture", 0);

    new GlProgram.Builder(passthroughProgram)
        .vertexShader("attribute vec2 position;\n" +
            "attribute vec2 texCoords;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform mat4 model;\n" +
            "uniform mat4 projection;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = projection * model * vec4(position, 0.0, 1.0);\n" +
            "    textureCoordinate = texCoords;\n" +
            "}")
        .fragmentShader("precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = color;\n" +
            "}")
        .attributes("position", "texCoords")
        .uniforms(
            "inputImageTexture",
            "model",
            "projection"
        )
        .build();

    passthroughProgram.enableAttributes(new String[]{"position", "texCoords"});
    // The sticker image sampler reads unit 0, where drawFrame binds each sticker's texture.
    passthroughProgram.setInt("inputImageTexture", 0);
    projectionMatrix = new float[16];
    // x runs from 0 to 640 left to right, and y from 0 at the top to 640 at the bottom, which
    // matches touch coordinates after canvas scaling.
    Matrix.orthoM(projectionMatrix, 0, 0, 640.0F, 640.0F, 0, -1, 1);

    // One scratch array serves both generate calls; each id is copied out before the array is
    // reused.
    final int[] tmp = new int[1];
    GLES20.glGenFramebuffers(1, tmp, 0);
    framebufferId = tmp[0];

    GLES20.glGenTextures(1, tmp, 0);
    textureId = tmp[0];
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);

    final Resources resources = GiphyApplication.getInstance().getResources();
    final Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_delete_sticker);
    // texImage2D copies the pixels into GL, so the bitmap can be recycled right afterwards.
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap, 0);
    bitmap.recycle();
  }

  /**
   * No clear is issued, so stickers are alpha-blended over whatever inputTextureId already holds.
   * The default framebuffer is bound again at the end.
   */
  public void renderToTexture(
      List<StickerTransform> sticker, StickerTransform selected,
      int inputTextureId, float[] pvm
  ) {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    GLES20.glFramebufferTexture2D(
        GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, inputTextureId, 0
    );
    drawAll(sticker, selected, pvm);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  /**
   * The program and vertex state are set once, then each sticker is drawn in list order, so later
   * stickers appear above earlier ones.
   */
  public void drawAll(
      List<StickerTransform> stickers, StickerTransform selected, float[] pvm
  ) {
    prepareFrame();

    if (!stickers.isEmpty()) {
      for (StickerTransform sticker : stickers) {
        drawFrame(sticker, selected == sticker, pvm);
      }
    }
  }

  private void prepareFrame() {
    passthroughProgram.use();

    // Load the vertex data
    passthroughProgram.setMatrix("projection", projectionMatrix);
    passthroughProgram.setVertexAttribute("texCoords", 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
    passthroughProgram.setVertexAttribute("position", 2, GLES20.GL_FLOAT, false, 0, quadVertexBuffer);
  }

  /**
   * pvm serves as scratch: computeMatrix writes this sticker's model matrix into it before it is
   * uploaded. The sticker texture goes to unit 0, which the passthrough program samples.
   */
  private void drawFrame(StickerTransform sticker, boolean selected, float[] pvm) {
    sticker.computeMatrix(true, pvm);
    passthroughProgram.setMatrix("model", pvm);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sticker.getTextureId());

    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

    // Standard alpha blending, so transparent GIF pixels show the layers below.
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    // Draw the rect.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    GLES20.glDisable(GLES20.GL_BLEND);

    // Done -- disable texture, etc.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  /**
   * Switches to stickerProgram; the next drawAll switches back through prepareFrame. The quad is
   * grown by padding, and texResolution gets the same size, so the shader's frame and button sit
   * outside the sticker image. Example: a 200x100 sticker with padding 10 gives 210x110.
   */
  public void drawSticker(StickerTransform transform, float[] pvm) {
    if (transform == null) {
      return;
    }

    stickerProgram.use();

    // Load the vertex data
    stickerProgram.setMatrix("projection", projectionMatrix);
    stickerProgram.setVertexAttribute("texCoords", 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
    stickerProgram.setVertexAttribute("position", 2, GLES20.GL_FLOAT, false, 0, quadVertexBuffer);

    transform.computeMatrixWithOffset(padding, false, pvm);
    stickerProgram.setMatrix("model", pvm);
    stickerProgram.setVec2(
        "texResolution", transform.getSize().x + padding, transform.getSize().y + padding
    );
    stickerProgram.setFloat("deleteButtonSize", deleteButtonSize);
    stickerProgram.setFloat("frameWidth", frameWidth);
    // Hides the icon on small stickers, matching the isBigEnough check the controller uses for
    // delete hits.
    stickerProgram.setFloat("showDeleteButton", transform.isBigEnough() ? 1.0f : 0.0f);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    // Draw the rect.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    GLES20.glDisable(GLES20.GL_BLEND);

    // Done -- disable texture, etc.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  public void setFrameWidth(int frameWidth) {
    this.frameWidth = frameWidth;
  }

  public void setDeleteButtonSize(int deleteButtonSize) {
    this.deleteButtonSize = deleteButtonSize;
  }

  public void setPadding(int padding) {
    this.padding = padding;
  }

  public int getPadding() {
    return padding;
  }
}
