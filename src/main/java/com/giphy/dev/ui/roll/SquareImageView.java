/*
 * Image view sized from its height alone, so its width follows whatever height the layout gives
 * it.
 */
package com.giphy.dev.ui.roll;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView
  extends AppCompatImageView
{
  public SquareImageView(Context context)
  {
    super(context);
  }
  
  public SquareImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  // Measures with the height spec in both directions so the view stays square.
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    int measuredHeight = getMeasuredHeight();
    // A height of 150 gives 150 by 150, whatever width the parent offered.
    setMeasuredDimension(measuredHeight, measuredHeight);
  }
}
