/*
 * GLSurfaceView measured with its width spec in both dimensions, so it is square at whatever width
 * its parent allows.
 */
package com.giphy.dev.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class SquareGLSurfaceView extends GLSurfaceView {
  public SquareGLSurfaceView(Context context) {
    super(context);
  }

  public SquareGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
