/*
 * A renderer that asks for no textures and draws nothing, leaving the frame unchanged.
 */
package com.giphy.dev.g.filter;

import android.graphics.PointF;

public class EmptyFilter extends BaseRenderer {
  public EmptyFilter() {
  }

  @Override
  protected int getTextureCount() {
    return 0;
  }

  @Override
  public void drawFrame(int textureId, float[] modelMatrix, PointF touch) {
  }
}
