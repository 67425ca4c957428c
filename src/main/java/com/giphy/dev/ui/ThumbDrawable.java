/*
 * White rectangle drawable whose height comes from a dimension resource and whose width is set to
 * match a given aspect ratio.
 */
package com.giphy.dev.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.giphy.camera.R;

class ThumbDrawable extends ShapeDrawable {
  private final int thumbHeight;

  public ThumbDrawable(Context context) {
    super(new RectShape());
    Resources res = context.getResources();
    thumbHeight = res.getDimensionPixelSize(R.dimen.encoding_seekbar_thumb);
    getPaint().setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.white));
    setIntrinsicHeight(thumbHeight);
  }

  public void updateAspectWidth(int aspectWidth, int aspectHeight) {
    int intrinsicWidth = 1;
    // Float division keeps the fraction: with a 40-pixel height, 16 by 9 gives 1.777 * 40 = 71.1,
    // cast down to 71; a zero on either side leaves the width at 1.
    if (aspectWidth != 0 && aspectHeight != 0) intrinsicWidth = (int) (((float) aspectWidth / aspectHeight) * thumbHeight);
    setIntrinsicWidth(intrinsicWidth);
  }
}
