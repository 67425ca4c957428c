/*
 * Time-text bubble that starts hidden: views are bound on attach and the bubble is then set GONE
 * until show is called. setText works only after attach, once timeText is bound.
 */
package com.giphy.dev.ui.roll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.giphy.camera.R;

public class TimeIndicatorBubbleView
  extends FrameLayout
{
  @BindView(R.id.bubble_time_text)
  TextView timeText;
  
  public TimeIndicatorBubbleView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    ButterKnife.bind(this);
    hide();
  }
  
  public void setText(String text)
  {
    timeText.setText(text);
  }
  
  public void hide()
  {
    // 8 is GONE, so the hidden bubble takes no layout space; 0 in show is VISIBLE.
    setVisibility(8);
  }
  
  public void show()
  {
    setVisibility(0);
  }
}
